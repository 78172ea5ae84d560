package com.sydeza.casttv.ui;

/**
 * Exposes audio processors, skip-silence control, duration scaling and playback parameters.
 */
public interface AudioProcessorPipeline {

    AudioProcessing[] getAudioProcessors();

    long getSkippedOutputFrameCount();

    boolean setSkipSilenceEnabled(boolean skipSilenceEnabled);

    long scaleDuration(long duration);

    com.google.android.exoplayer2.x1 applyPlaybackParameters(com.google.android.exoplayer2.x1 playbackParameters);
}
