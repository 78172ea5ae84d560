package com.sydeza.casttv.ui;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;

/** A capture option to control FPS ranges in the camera capture request. */
public class FpsRangeCaptureOption {

    private final Range fpsRange;

    public FpsRangeCaptureOption(tj2 quirks) {
        AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk =
                (AeFpsRangeLegacyQuirk) quirks.b(AeFpsRangeLegacyQuirk.class);

        // The range is read once at construction. Without the quirk it is null, and applyFpsRange
        // then leaves the builder untouched.
        fpsRange = (aeFpsRangeLegacyQuirk == null) ? null : aeFpsRangeLegacyQuirk.e();
    }

    /** Applies the FPS range, if any, to the given capture builder. */
    public void applyFpsRange(gp.a captureBuilder) {
        if (fpsRange != null) {
            // Sets the AE target FPS range with option priority REQUIRED.
            captureBuilder.g(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange,
                    d10.c.REQUIRED);
        }
    }
}
