/*
 * Immutable event carrying one flag, isInquire, with value equality: two events are equal exactly
 * when their flags match.
 */
package com.sydeza.casttv.ui;

public final class VideoStatusEvent {
    private final boolean isInquire;

    public VideoStatusEvent(boolean isInquire) {
        this.isInquire = isInquire;
    }

    /**
     * @return true if this event is an inquiry
     */
    public final boolean isInquire() {
        return this.isInquire;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoStatusEvent)) {
            return false;
        }
        VideoStatusEvent event = (VideoStatusEvent) other;
        return this.isInquire == event.isInquire;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal events share the same flag and so the same Boolean
        // hash.
        return Boolean.hashCode(this.isInquire);
    }

    @Override
    public String toString() {
        // Produces, for example, VideoStatusEvent(isInquire=true).
        return "VideoStatusEvent(isInquire=" + this.isInquire + ")";
    }
}
