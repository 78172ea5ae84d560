/*
 * Process-wide holder for the chosen media file, duration and position. The values live in static
 * fields, so every use of INSTANCE sees the same data.
 */
package com.sydeza.casttv.ui;

import com.sydeza.casttv.utils.media.MediaFile;

public final class MediaSelection {
    public static final MediaSelection INSTANCE = new MediaSelection();

    private MediaSelection() {
    }

    private static MediaFile selectedFile;
    /**
     * Each setter overwrites its value and accepts null.
     */
    public final void setSelectedFile(MediaFile file) {
        MediaSelection.selectedFile = file;
    }

    private static Long selectedDuration;
    public final void setSelectedDuration(Long duration) {
        MediaSelection.selectedDuration = duration;
    }

    private static Integer selectedPosition;
    public final void setSelectedPosition(Integer position) {
        MediaSelection.selectedPosition = position;
    }
}
