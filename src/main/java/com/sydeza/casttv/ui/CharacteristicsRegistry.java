package com.sydeza.casttv.ui;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Camera characteristics lookups.
 */
public interface CharacteristicsRegistry {

    /** Reads one characteristic value. */
    interface CharacteristicSource {
        Object getValue(CameraCharacteristics.Key key);
    }
}
