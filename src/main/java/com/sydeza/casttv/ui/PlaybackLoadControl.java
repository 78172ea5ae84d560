/*
 * Contract a player consults about buffering. It is notified when tracks are selected and on
 * prepare, stop and release. It also supplies the allocator and the back-buffer policy, and
 * decides whether to keep loading and when to start playback.
 */
package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;


public interface PlaybackLoadControl {

    void onTracksSelected(Renderer[] renderers,
                          TrackGroupArray trackGroups,
                          ExoTrackSelection[] trackSelections);

    Allocator getAllocator();

    long getBackBufferDurationUs();

    boolean retainBackBufferFromKeyframe();

    boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed);

    void onStopped();

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs);

    void onReleased();

    void onPrepared();
}
