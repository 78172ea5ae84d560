/*
 * Describes per-capture camera state as enum-like values plus the raw camera2 CaptureResult, with
 * a listener hook. UnknownCaptureInfo is an implementation whose getters report unknown or default
 * states, -1 for exposure time and null for the capture result.
 */
package com.sydeza.casttv.ui;

import android.hardware.camera2.CaptureResult;

public interface CaptureInfo {
    void addListener(CaptureMetadata.CaptureCallback callback);

    ExposureState getAfMode();

    FlashState getFlashState();

    /**
     * Created through create(); listener registration is delegated to CaptureInfoDefaults rather
     * than stored here.
     */
    final class UnknownCaptureInfo implements CaptureInfo{

        public static CaptureInfo create() {
            return new UnknownCaptureInfo();
        }

        @Override
        public void addListener(CaptureMetadata.CaptureCallback callback) {
            CaptureInfoDefaults.addListener(this, callback);
        }

        @Override
        public FocusState2 getWhiteBalance() {
            return FocusState2.defaultState();
        }

        @Override
        public long getExposureTime() {
            // Returns -1 because no exposure time is known.
            return -1L;
        }

        @Override
        public ExposureState getAfMode() {
            return ExposureState.UNKNOWN;
        }

        @Override
        public WhiteBalanceState getAeState() {
            return WhiteBalanceState.UNKNOWN;
        }

        @Override
        public FlashState getFlashState() {
            return FlashState.UNKNOWN;
        }

        @Override
        public CaptureResult getCaptureResult() {
            return null;
        }

        @Override
        public FocusState getLensState() {
            return FocusState.UNKNOWN;
        }
    }
    long getExposureTime();
    FocusState2 getWhiteBalance();
    WhiteBalanceState getAeState();
    CaptureResult getCaptureResult();
    FocusState getLensState();
}
