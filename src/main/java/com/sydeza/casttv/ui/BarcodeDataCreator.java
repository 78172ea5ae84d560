/*
 * Rebuilds a zzao from a Parcel laid out as a header-delimited object of numbered fields.
 * createFromParcel reads the object header to get the end position, then reads one field header at
 * a time until that position, routing by field id: ids 1 to 5 are strings, and 6 and 7 are zzan
 * values read through zzan.CREATOR. newArray supplies typed arrays for the Parcelable machinery.
 */
package com.sydeza.casttv.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzan;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzao;

public final class BarcodeDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.beginObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        zzan parcelable1 = null;
        zzan parcelable2 = null;
        // Fields may arrive in any order or be absent; an absent field stays null in the
        // constructed zzao.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    str = ParcelReader.readString(parcel, readHeader);
                    break;
                case 2:
                    str2 = ParcelReader.readString(parcel, readHeader);
                    break;
                case 3:
                    str3 = ParcelReader.readString(parcel, readHeader);
                    break;
                case 4:
                    str4 = ParcelReader.readString(parcel, readHeader);
                    break;
                case 5:
                    str5 = ParcelReader.readString(parcel, readHeader);
                    break;
                case 6:
                    parcelable1 = (zzan) ParcelReader.readParcelable(parcel, readHeader, zzan.CREATOR);
                    break;
                case 7:
                    parcelable2 = (zzan) ParcelReader.readParcelable(parcel, readHeader, zzan.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so extra fields from another
                    // writer don't stop the read.
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.finishObjectHeader(parcel, validateObjectHeader);
        return new zzao(str, str2, str3, str4, str5, parcelable1, parcelable2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzao[i];
    }
}
