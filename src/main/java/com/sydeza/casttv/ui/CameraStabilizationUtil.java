package com.sydeza.casttv.ui;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

/** Utility class for camera stabilization info. */
public abstract class CameraStabilizationUtil {

    /**
     * Returns {@code true} if the camera device supports preview stabilization.
     *
     * <p>Preview stabilization was added in Android 13, so older versions always return
     * {@code false}.
     */
    public static boolean isPreviewStabilizationSupported(qq characteristics) {
        // The preview stabilization mode is defined from API 33, so older devices skip the
        // characteristics query.
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }

        int[] supportedStabilizationModes = (int[]) characteristics.a(
                CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        // A null or empty mode list counts as unsupported.
        if (supportedStabilizationModes == null || supportedStabilizationModes.length == 0) {
            return false;
        }

        for (int mode : supportedStabilizationModes) {
            if (mode == CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION) {
                return true;
            }
        }

        return false;
    }
}
