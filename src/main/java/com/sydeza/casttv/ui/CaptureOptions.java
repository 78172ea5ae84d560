/*
 * Static readers that pull typed values out of a CaptureRequestOptions. Each calls retrieveOption
 * with an option key and a fallback value and casts the result.
 */
package com.sydeza.casttv.ui;

public abstract class CaptureOptions {

    public static int getIntOption(CaptureRequestOptions captureRequestOptions) {
        // Unboxing throws NullPointerException if the retrieved value is null, and the cast throws
        // ClassCastException if it is not an Integer.
        return (Integer) captureRequestOptions.retrieveOption(CaptureRequestOptions.OPTION_INT_VALUE, 0);
    }

    public static ResultHandler requireValue(CaptureRequestOptions captureRequestOptions, ResultHandler resultHandler) {
        // The retrieved handler is passed to CallbackHelper.accept, and the method itself returns
        // null.
        CallbackHelper.accept(captureRequestOptions.retrieveOption(CaptureRequestOptions.OPTION_RESULT_HANDLER, resultHandler));
        return null;
    }

    public static MeteringRange getMeteringRange(CaptureRequestOptions captureRequestOptions) {
        return (MeteringRange) captureRequestOptions.retrieveOption(CaptureRequestOptions.OPTION_METERING_RANGE, MeteringRange.DEFAULT);
    }


   public static boolean isFlagOptionSet(CaptureRequestOptions captureRequestOptions) {
        return (Boolean) captureRequestOptions.retrieveOption(CaptureRequestOptions.OPTION_FLAG, Boolean.FALSE);
    }

    public static boolean isAlternateFlagOptionSet(CaptureRequestOptions captureRequestOptions) {
        return (Boolean) captureRequestOptions.retrieveOption(CaptureRequestOptions.OPTION_ALTERNATE_FLAG, Boolean.FALSE);
    }
}
