/*
 * Keeps the activity's requested orientation in step with both the full-screen button and the
 * device's tilt, using two flags: whether landscape is in force, and whether the button chose it.
 * A sensor listener is enabled in the constructor. It maps angles near upright to a return to
 * portrait, and angles near either side to landscape. resolveByClick and backToProtVideo change
 * the same two flags, so the sensor and the button share one view of the state. releaseListener
 * stops the sensor but leaves enable unchanged, so isEnable can still report true.
 */
package com.sydeza.videoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.sydeza.videoplayer.video.base.GSYVideoPlayer;

/**
 * Turns the activity between portrait and landscape: on the full-screen button (resolveByClick),
 * back to portrait (backToProtVideo), and, while enabled, as the device is turned.
 */
public class OrientationUtils {
    private final Activity activity;
    private final GSYVideoPlayer videoPlayer;
    private final OrientationEventListener orientationEventListener;
    /**
     * While false, sensor readings are ignored; setEnable also turns the sensor listener itself on
     * or off.
     */
    private boolean enable = true;
    private boolean landscape;
    /**
     * Set when the button forced landscape, so tilting upright does not undo it; the next sideways
     * reading clears it again.
     */
    private boolean clickedLandscape;

    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Within 30 degrees of upright (0 to 30 or 330 to 359), portrait returns only if
                // landscape came from the sensor, not the button, and the player follows system
                // rotation.
                if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                    if (landscape && !clickedLandscape && videoPlayer.isRotateWithSystem()) {
                        backToProtVideo();
                    }
                } else if ((rotation >= 240 && rotation <= 300) || (rotation >= 60 && rotation <= 120)) {
                    // Any sideways reading hands control back to the sensor. Readings between the
                    // bands, such as 45 or 200, change nothing, which keeps small wobbles from
                    // flipping the screen.
                    clickedLandscape = false;
                    if (!landscape) {
                        // A reading of 90 maps to reverse landscape and 270 to landscape; when
                        // already landscape, nothing is requested again.
                        setLandscape(rotation < 180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    private void setLandscape(int orientation) {
        landscape = true;
        activity.setRequestedOrientation(orientation);
    }

    /** The full-screen button: portrait turns to landscape, landscape back to portrait. */
    public void resolveByClick() {
        if (landscape) {
            backToProtVideo();
        } else {
            clickedLandscape = true;
            setLandscape(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void backToProtVideo() {
        if (landscape) {
            landscape = false;
            clickedLandscape = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void releaseListener() {
        orientationEventListener.disable();
    }
}
