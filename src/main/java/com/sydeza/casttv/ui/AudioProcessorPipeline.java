/*
 * Declares the audio steps a player pipeline provides: its processor chain, the count of skipped
 * output frames, silence skipping, duration scaling and applying playback parameters.
 */
package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.audio.AudioProcessor;

public interface AudioProcessorPipeline {

    AudioProcessor[] getAudioProcessors();

    long getSkippedOutputFrameCount();

    boolean setSkipSilenceEnabled(boolean skipSilenceEnabled);

    long scaleDuration(long duration);

    PlaybackParameters applyPlaybackParameters(PlaybackParameters playbackParameters);
}
