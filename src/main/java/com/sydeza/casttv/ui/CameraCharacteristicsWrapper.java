package com.sydeza.casttv.ui;

import android.hardware.camera2.CameraCharacteristics;

class CameraCharacteristicsWrapper implements CharacteristicsRegistry.CharacteristicSource {

    /** The wrapped {@link CameraCharacteristics}. */
    protected final CameraCharacteristics characteristics;

    /**
     * Creates an {@link CameraCharacteristicsWrapper} around the given
     * {@link CameraCharacteristics} instance.
     */
    CameraCharacteristicsWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public Object getValue(CameraCharacteristics.Key key) {
        // Delegates straight to CameraCharacteristics.get, which returns null for a key the device
        // does not report.
        return characteristics.get(key);
    }
}
