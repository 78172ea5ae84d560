package com.sydeza.casttv.ui;

/**
 * Process-wide settings shared between screens. mediaPath is the file of the last media item
 * opened from another app.
 */
public final class AppConfig {
    private static volatile AppConfig instance;

    private volatile String mediaPath;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }
}
