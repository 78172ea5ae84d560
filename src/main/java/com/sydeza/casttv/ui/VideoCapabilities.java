/*
 * Answers which sizes and frame rates a camera's video codec profiles support. The constructor
 * builds a chain of capability sources around the camera's own source, then precomputes
 * capabilities for each camera profile that reports at least one size. Queries for default
 * profiles read that precomputed map, while other profiles are built on first request and cached.
 * A profile without capabilities yields an empty or null answer.
 */
package com.sydeza.casttv.ui;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoCapabilities implements VideoCapabilitiesSource {

    private final CapabilitiesSource source;
    private final boolean enabledFlag;

    /**
     * Filled at construction with camera profiles that have at least one supported size; its keys
     * are the supported qualities.
     */
    private final Map<CodecProfile, ProfileCapabilities> supportedCapabilities = new HashMap<>();
    /**
     * Filled lazily for non-default profiles. Null results are cached too, since the lookup checks
     * containsKey.
     */
    private final Map<CodecProfile, ProfileCapabilities> cache = new HashMap<>();

    private ProfileCapabilities createCapabilities(CodecProfile profile) {
        // Returns null when ProfileUtils.isSupported rejects the profile against the precomputed
        // set.
        if (!ProfileUtils.isSupported(profile, getSupportedQualities())) {
            return null;
        }
        ProfileAdapter adapter = new ProfileAdapter(source, profile);
        return new ProfileCapabilities(adapter);
    }

    // Default profiles come from the precomputed map; others are created once and cached.
    private ProfileCapabilities getCapabilities(CodecProfile profile) {
        if (profile.isDefault()) {
            // A default profile missing from the map gives null, not a freshly built entry.
            return supportedCapabilities.get(profile);
        }
        if (cache.containsKey(profile)) {
            return cache.get(profile);
        }
        ProfileCapabilities profileCapabilities = createCapabilities(profile);
        cache.put(profile, profileCapabilities);
        return profileCapabilities;
    }

    @Override
    public List getSupportedSizes(CodecProfile profile) {
        ProfileCapabilities profileCapabilities = getCapabilities(profile);
        return profileCapabilities == null ? new ArrayList<>() : profileCapabilities.getSupportedSizes();
    }

    @Override
    public SizeRange getSizeRange(Size size, CodecProfile profile) {
        ProfileCapabilities profileCapabilities = getCapabilities(profile);
        return profileCapabilities == null ? SizeRange.EMPTY : profileCapabilities.getSizeRange(size);
    }

    @Override
    public FrameRateRange getFrameRateRange(SizeRange sizeRange, CodecProfile profile) {
        ProfileCapabilities profileCapabilities = getCapabilities(profile);
        return profileCapabilities == null ? null : profileCapabilities.getFrameRateRange(sizeRange);
    }

    @Override
    public FrameRateRange getFrameRateRange(Size size, CodecProfile profile) {
        ProfileCapabilities profileCapabilities = getCapabilities(profile);
        return profileCapabilities == null ? null : profileCapabilities.getFrameRateRange(size);
    }

    public Set<CodecProfile> getSupportedQualities() {
        // Returns the map's live key view, not a copy.
        return supportedCapabilities.keySet();
    }


    private static boolean supportsProfile(CameraInfoInternal info) {
        for (CodecProfile profile : (Set<CodecProfile>) info.getProfiles()) {
            Integer profileId = profile.getProfile();
            int bitDepth = profile.getBitDepth();
            // True when any camera profile has id 3 at bit depth 10; a null profile id would throw
            // here.
            if (profileId.equals(3) && bitDepth == 10) {
                return true;
            }
        }
        return false;
    }

    VideoCapabilities(
            int videoSourceMode,
            CameraInfoInternal cameraInfoInternal,
            ValueFunction profileValueFunction) {
        // Only modes 0 and 1 are accepted; any other value fails the check.
        Preconditions2.checkArgument(videoSourceMode == 0
                        || videoSourceMode == 1,
                "Not a supported video capabilities source: " + videoSourceMode);

        CapabilitiesSource capabilitiesSource = cameraInfoInternal.getCapabilitiesSource();
        QuirkRegistry quirks = androidx.camera.video.internal.compat.quirk.a.c();
        capabilitiesSource = new QuirkFilteredSource(capabilitiesSource, quirks, cameraInfoInternal, profileValueFunction);
        // Mode 1 adds a size filter limited to the PRIMARY profile.
        if (videoSourceMode == 1) {
            capabilitiesSource = new SizeFilteredSource(capabilitiesSource,
                    SizeRange.getDefault(),
                    Collections.singleton(CodecProfile.PRIMARY),
                    cameraInfoInternal.getSizeLimit(34), profileValueFunction);
        }

        // Each wrapper is built around the previous source, so the layers stack in this order:
        // quirk filter, optional size filter, quirk-aware layer, optional extra profiles, then
        // SourceWrapper.
        capabilitiesSource = new QuirkAwareSource(capabilitiesSource, quirks);

        if (supportsProfile(cameraInfoInternal)) {
            capabilitiesSource = new ExtraProfileSource(capabilitiesSource, profileValueFunction);
        }

        source = new SourceWrapper(capabilitiesSource, cameraInfoInternal, quirks);
        // Uses the fully wrapped source, so the precomputed results reflect every layer.
        for (CodecProfile profile : (Set<CodecProfile>) cameraInfoInternal.getProfiles()) {
            ProfileAdapter adapter = new ProfileAdapter(source, profile);
            ProfileCapabilities profileCapabilities = new ProfileCapabilities(adapter);
            if (!profileCapabilities.getSupportedSizes().isEmpty()) {
                // Profiles with no supported sizes are left out.
                supportedCapabilities.put(profile, profileCapabilities);
            }
        }
        enabledFlag = cameraInfoInternal.isEnabled();
    }
}
