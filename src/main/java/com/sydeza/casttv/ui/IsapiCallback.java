package com.sydeza.casttv.ui;

/** Result of one ISAPI call: ok, the camera it was made for, and the response body or reason. */
public interface IsapiCallback {
    void onResult(boolean ok, CameraItem camera, String body);
}
