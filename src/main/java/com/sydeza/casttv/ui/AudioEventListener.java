/*
 * Defines one callback type that extends ExoPlayer's Player.Listener, MediaSourceEventListener,
 * BandwidthMeter.EventListener and DrmSessionEventListener. It adds its own notifications for
 * several events: an attached player and looper, created media sources, analytics events, audio
 * and video decoder setup, input changes and release, dropped frames, the first rendered frame,
 * format changes, audio sink and video errors, and release. Because one object implements every
 * interface, an implementer can be passed wherever any of those ExoPlayer listener types is
 * expected.
 */
package com.sydeza.casttv.ui;

import android.os.Looper;


import java.util.List;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public interface AudioEventListener extends Player.Listener, MediaSourceEventListener, BandwidthMeter.EventListener, DrmSessionEventListener {

    /**
     * Attaches a player together with its looper.
     */
    void onPlayerAttached(Player player, Looper looper);

    void onMediaSourcesCreated(List mediaSources, MediaSource.MediaPeriodId windowId);

    void onEventReceived(AnalyticsListener event);

    void onAudioDecoderError(Exception e);

    void onDecoderInitialized(String decoderName);


    void release();

    /**
     * Carries the decoder name with a timestamp and a duration, both in milliseconds, as does
     * onDecoderInputChanged.
     */
    void onDecoderInitializedWithTime(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onDecoderReleased(String decoderName);

    void onDecoderInputChanged(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onDroppedFrames(int droppedFrames, long elapsedMs);

    void onDecoderEnabled(DecoderCounters decoderCounters);

    void onDecoderDisabled(DecoderCounters decoderCounters);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onAudioEnabled(DecoderCounters decoderCounters);

    void onAudioPositionChanged(long playoutStartSystemTimeMs);

    void onReleased();

    void onAudioSinkError(Exception error);

    void onVideoError(Exception error) ;

    void  onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void  onVideoFrameProcessed(int count, long firstValueMs, long secondValueMs);

    void onVideoEnabled(DecoderCounters decoderCounters);

    void onVideoSizeChanged(long offsetUs, int frameCount);



}
