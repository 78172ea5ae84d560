package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.trackselection.g;

/**
 * Load control contract: the lifecycle callbacks report state changes, and the boolean methods
 * return loading and start decisions.
 */
public interface PlaybackLoadControl {

    void onTracksSelected(com.google.android.exoplayer2.c2[] stubRenderers,
                          TrackSelectionResult stubTrackSelectionResult,
                          g[] stubTrackSelections);

    Allocator getAllocator();

    long getBackBufferDurationUs();

    boolean retainBackBufferFromKeyframe();

    boolean shouldContinueLoading(long playbackPositionUs, long mediaPeriod, float bufferedDurationUs);

    void onStopped();

    boolean shouldStartPlayback(long bufferedDurationUs, float i, boolean buildingPipeline, long targetLiveOffsetUs);

    void onReleased();

    void onPrepared();
}
