/*
 * Firebase component factory: each create call builds a new instance from the ML Kit barcode
 * internal package, passing it the DataSource resolved from the container.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Creates the barcode scanning component. */
public final class BarcodeScannerRegistrar implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Nothing is cached here, so every call to create constructs a fresh instance.
        return new com.google.mlkit.vision.barcode.internal.f(componentContainer.get(DataSource.class));
    }
}
