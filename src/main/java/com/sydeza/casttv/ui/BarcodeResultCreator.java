/*
 * Rebuilds a zzap object from a Parcel. createFromParcel reads the object header to learn where
 * this object's data ends, then loops over field headers, sending each field id to the matching
 * ParcelReader call. When the loop ends it passes the collected values to the zzap constructor.
 * Fields may arrive in any order, a field that never appears reaches the constructor as null, and
 * unknown ids are skipped instead of causing a failure. newArray gives the Parcelable machinery a
 * correctly typed array.
 */
package com.sydeza.casttv.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzam;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzap;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzar;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzat;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzau;

public final class BarcodeResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's fields stop; the loop reads fields only
        // while dataPosition is below it.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Each slot starts as null, so any of the seven fields missing from the parcel is passed
        // on as null.
        zzat zzatItem = null;
        String firstString = null;
        String secondString = null;
        zzau[] zzauItems = null;
        zzar[] zzarItems = null;
        String[] stringArray = null;
        zzam[] zzamItems = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // The field id in the header chooses which slot is filled; if an id appears twice, the
            // later value overwrites the earlier one.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    zzatItem = (zzat) ParcelReader.createParcelable(parcel, header, zzat.CREATOR);
                    break;
                case 2:
                    firstString = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    secondString = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    zzauItems = (zzau[]) ParcelReader.createTypedArray(parcel, header, zzau.CREATOR);
                    break;
                case 5:
                    zzarItems = (zzar[]) ParcelReader.createTypedArray(parcel, header, zzar.CREATOR);
                    break;
                case 6:
                    stringArray = ParcelReader.createStringArray(parcel, header);
                    break;
                case 7:
                    zzamItems = (zzam[]) ParcelReader.createTypedArray(parcel, header, zzam.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 7 are passed to skipUnknownField, so a parcel carrying
                    // extra fields still decodes the known ones.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs only after the loop has reached end, so any check on the final position happens
        // before the zzap is built.
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments are in field-id order, from 1 (zzatItem) through 7 (zzamItems).
        return new zzap(zzatItem, firstString, secondString, zzauItems, zzarItems, stringArray, zzamItems);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns size nulls, typed as zzap[] so the array can hold objects from createFromParcel.
        return new zzap[size];
    }
}
