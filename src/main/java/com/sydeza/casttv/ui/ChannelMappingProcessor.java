/*
 * Reorders or picks channels of interleaved 16-bit audio according to a channel map, as an
 * ExoPlayer audio processor. setChannelMap stores a pending map. onConfigure checks that map
 * against the input format and decides whether the processor is active. onFlush promotes the
 * pending map to the one queueInput reads, so a new map takes effect only after a flush. For each
 * input frame, queueInput writes one sample per map entry, in map order, copied from the input
 * channel that entry names.
 */
package com.sydeza.casttv.ui;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.util.Assertions;

final class ChannelMappingProcessor extends BaseAudioProcessor {

  private int[] pendingOutputChannels;
  private int[] channels;

  @Override
  public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
      throws AudioProcessor.UnhandledAudioFormatException {
    // With no map set, returning NOT_SET keeps the processor inactive, so audio passes through
    // unchanged.
    int[] pendingOutputChannels = this.pendingOutputChannels;
    if (pendingOutputChannels == null) {
      return AudioProcessor.AudioFormat.NOT_SET;
    }

    // Only 16-bit samples are supported.
    if (inputAudioFormat.encoding != 2) {
      throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
    }

    // The processor is active when the channel count changes or when any entry differs from its
    // own index. For example, map {1,0} on stereo swaps the channels and is active, while {0,1} on
    // stereo is not.
    boolean active = inputAudioFormat.channelCount != pendingOutputChannels.length;
    for (int i = 0; i < pendingOutputChannels.length; i++) {
      int inputChannelIndex = pendingOutputChannels[i];
      if (inputChannelIndex >= inputAudioFormat.channelCount) {
        throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
      }
      active |= (inputChannelIndex != i);
    }

    return active
        ? new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, pendingOutputChannels.length, 2)
        : AudioProcessor.AudioFormat.NOT_SET;
  }

  @Override
  protected void onFlush() {
    // queueInput reads channels, which stays null until a flush copies the pending map here, so
    // its checkNotNull fails before the first flush.
    channels = pendingOutputChannels;
  }

  @Override
  protected void onReset() {
    channels = null;
    pendingOutputChannels = null;
  }

  public void setChannelMap(int[] outputChannels) {
    pendingOutputChannels = outputChannels;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    // Prepare output.
    int[] channels = Assertions.checkNotNull(this.channels);
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int size = limit - position;
    int inputBytesPerFrame = inputAudioFormat.bytesPerFrame;
    int outputBytesPerFrame = outputAudioFormat.bytesPerFrame;
    // Output size scales by whole frames. For example, 4 input channels (8 bytes per frame) mapped
    // to 2 channels turns 800 input bytes into 100 frames, which is 400 output bytes.
    int outputSize = (size / inputBytesPerFrame) * outputBytesPerFrame;
    ByteBuffer buffer = replaceOutputBuffer(outputSize);

    // Write data to the output.
    while (position < limit) {
      for (int channelIndex : channels) {
        // Reads the 16-bit sample at byte offset 2 × channel index inside the current input frame.
        // This absolute get leaves the input position untouched.
        buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
      }
      position += inputBytesPerFrame;
    }

    // Advance the input buffer.
    position = inputBuffer.limit();
    ((Buffer) inputBuffer).position(position);

    ((Buffer) buffer).flip();
  }
}
