/*
 * Rebuilds a zzcc from a parcel written as id-tagged fields: four int fields with ids 1 to 4 and
 * one long field with id 5. Fields are read in any order until the object's end position. Unknown
 * ids are skipped, and any field that never appears keeps the value 0.
 */
package com.sydeza.casttv.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcc;

public final class BarcodeParcelCreator2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long j = 0L;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        // Fields are matched by id rather than by position, so a repeated id overwrites the value
        // read earlier.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                i2 = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                i3 = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 4) {
                i4 = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                j = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzcc(i, i2, i3, i4, j);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns a typed array of the requested length, with null entries, as Parcelable.Creator
        // requires.
        return new zzcc[i];
    }
}
