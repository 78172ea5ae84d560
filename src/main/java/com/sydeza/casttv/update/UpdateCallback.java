package com.sydeza.casttv.update;

/**
 * Result of an update check: success with the server's answer, or failure with none.
 */
interface UpdateCallback {
    void onResult(int mode, boolean success, String text);
}
