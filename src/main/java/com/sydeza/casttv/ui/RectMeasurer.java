package com.sydeza.casttv.ui;

import android.graphics.RectF;

/**
 * Measures a value from given bounds.
 */
public interface RectMeasurer {

    /**
     * @param bounds the bounds to measure
     * @return the measured value
     */
    float measure(RectF bounds);

}
