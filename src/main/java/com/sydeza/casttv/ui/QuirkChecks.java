/*
 * Reports whether a registry holds any SurfaceProcessingQuirk whose b() returns true.
 * isQuirkApplicable ignores its argument and returns true for every input, including null.
 */
package com.sydeza.casttv.ui;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;

import java.util.List;

/** Helpers for {@link SurfaceProcessingQuirk}. */
public abstract class QuirkChecks {

    public static boolean isQuirkApplicable(SurfaceProcessingQuirk quirk) { return true; }

    public static boolean hasSurfaceProcessingQuirk(QuirkRegistry registry) {
        List<SurfaceProcessingQuirk> quirks = registry.getAll(SurfaceProcessingQuirk.class);
        for (SurfaceProcessingQuirk quirk : quirks) {
            // The loop stops at the first quirk whose b() is true, and an empty list gives false.
            if (quirk.b()) {
                return true;
            }
        }
        return false;
    }
}
