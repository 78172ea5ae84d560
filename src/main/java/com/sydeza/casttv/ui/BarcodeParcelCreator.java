/*
 * Rebuilds a zzi from a Parcel, reading while the data position is below the value from dy2.F and
 * routing each header from dy2.y by dy2.u. Case 2 reads the int format, case 3 the string array,
 * and any other case goes to dy2.E. A field that never appears stays 0 or null.
 */
package com.sydeza.casttv.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzi;

public final class BarcodeParcelCreator implements Parcelable.Creator {
  /** {@inheritDoc} */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int objectId = dy2.F(parcel);
    String[] rawValuesStr = null;
    int valueFormat = 0;
    while (parcel.dataPosition() < objectId) {
      int objectFiled = dy2.y(parcel);
      switch (dy2.u(objectFiled)) {
        case 2:
          valueFormat = dy2.A(parcel, objectFiled);
          break;
        case 3:
          rawValuesStr = dy2.p(parcel, objectFiled);
          break;
        default:
          dy2.E(parcel, objectFiled);
      }
    }
    dy2.t(parcel, objectId);
    return new zzi(valueFormat, rawValuesStr);
  }

  /** {@inheritDoc} */
  @Override
  public final Object[] newArray(int size) {
    return new zzi[size];
  }
}
