/*
 * Binder-style interface whose one method builds an IBarcodeScanner from a wrapped object and zzba
 * options.
 */
package com.sydeza.casttv.ui;

import android.os.IInterface;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzba;

public interface BarcodeScannerFactory extends IInterface {
    IBarcodeScanner newBarcodeScanner(WrappedObject wrapper, zzba options);
}
