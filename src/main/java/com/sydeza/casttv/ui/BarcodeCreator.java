/*
 * Rebuilds a zzau from a parcel by reading tagged fields up to the object's end position, taking
 * field 1 as an int and field 2 as a string.
 */
package com.sydeza.casttv.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzau;

public final class BarcodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int value = 0;
        int end = ParcelReader.readObjectEnd(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                value = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                str = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzau(value, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Allocates a zzau array of the requested length.
        return new zzau[i];
    }
}
