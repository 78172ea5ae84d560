package com.sydeza.casttv.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The UUID of this phone's UPnP device: made once, then kept so the renderer's UDN stays the same
 * across starts.
 */
public class DeviceUuidUtils {
    private static final String PREFS_NAME = "device_uuid";
    private static final String KEY_UUID = "uuid";

    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
