package com.sydeza.casttv.ui;

/**
 * A detected bounding box and its confidence score.
 */
interface DetectionResult {
    float getXMin();

    float getYMin();

    float getXMax();

    float getYMax();

    float getConfidenceScore();
}
