/*
 * Wraps camera dynamic range profiles behind the Impl interface, so profile queries go through one
 * type on every API level. On API 33 and higher the factories wrap the platform
 * DynamicRangeProfiles in a DynamicRangeProfilesImpl, and the query methods delegate to that Impl.
 */
package com.sydeza.casttv.ui;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.util.Set;

public final class DynamicRangesCompat {

    interface Impl {
        DynamicRangeProfiles getProfiles();

        Set getSupportedProfiles();

        Set getProfilesFor(CodecProfile codecProfile);
    }

    private final Impl impl;

    DynamicRangesCompat(Impl impl2) {
        impl = impl2;
    }

    public static DynamicRangesCompat fromCharacteristics(CharacteristicsRegistry cameraCharacteristics) {
        // Never returns null: below API 33, or when the camera reports no profiles, the shared
        // EmptyDynamicRanges.INSTANCE is used.
        DynamicRangesCompat dynamicRangesCompat = null;
        if (Build.VERSION.SDK_INT >= 33) {
            dynamicRangesCompat = fromProfiles((DynamicRangeProfiles) cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES));
        }
        if (dynamicRangesCompat == null) {
            dynamicRangesCompat = EmptyDynamicRanges.INSTANCE;
        }
        return dynamicRangesCompat;
    }

    public static DynamicRangesCompat fromProfiles(DynamicRangeProfiles dynamicRangeProfiles) {
        // Null in gives null out, and fromCharacteristics relies on that to fall back to the empty
        // instance.
        if (dynamicRangeProfiles == null) {
            return null;
        }
        Preconditions2.checkState(Build.VERSION.SDK_INT >= 33, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.");
        return new DynamicRangesCompat(new DynamicRangeProfilesImpl(dynamicRangeProfiles));
    }

    public Set getProfilesFor(CodecProfile codecProfile) {
        return impl.getProfilesFor(codecProfile);
    }

    public Set getSupportedProfiles() {
        return impl.getSupportedProfiles();
    }

    public DynamicRangeProfiles toDynamicRangeProfiles() {
        // Fails in checkState below API 33 instead of reaching the Impl.
        Preconditions2.checkState(Build.VERSION.SDK_INT >= 33, "DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or higher.");
        return impl.getProfiles();
    }
}
