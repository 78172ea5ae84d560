package com.sydeza.casttv.ui;

import android.content.Context;
import android.provider.Settings;

/** This phone's identity for device discovery: its ANDROID_ID, or "unknown" when it has none. */
public class DeviceInfo {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "unknown" : id;
    }
}
