/*
 * Parses the server's JSON answer into four fields. parse fills this instance and returns it, so
 * it chains as new UpdateInfo().parse(text).
 */
package com.sydeza.casttv.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update server's answer: {"versionCode":..,"versionName":..,"updateMessage":..,"downloadUrl":..}.
 */
public final class UpdateInfo {
    private int versionCode;
    private String versionName;
    private String updateMessage;
    private String downloadUrl;

    public UpdateInfo parse(String text) throws JSONException {
        // Null or blank text becomes "", which JSONObject rejects with JSONException, so a failed
        // check surfaces to the caller as that exception.
        JSONObject json = new JSONObject(text == null ? "" : text.trim());
        // versionCode and downloadUrl are required, since getInt and getString throw when they are
        // absent; optString gives "" for a missing name or message.
        versionCode = json.getInt("versionCode");
        versionName = json.optString("versionName");
        updateMessage = json.optString("updateMessage");
        downloadUrl = json.getString("downloadUrl");
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
