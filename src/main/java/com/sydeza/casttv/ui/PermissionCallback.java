package com.sydeza.casttv.ui;

/**
 * Answer of the install-permission screen (AndroidOPermissionActivity).
 */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
