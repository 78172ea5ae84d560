package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.android.exoplayer2.util.Assertions;

/** Parses gapless info from a metadata entry as defined in the iTunes metadata tag (iTunSMPB). */
public final class GaplessInfoParser {

  /** The encoder delay value, or -1 if not present. */
  public int encoderDelay = -1;
  /** The encoder padding value, or -1 if not present. */
  public int encoderPadding = -1;

  /**
   * A leading space, one ignored 8-digit hex word, then the delay and the padding. Because of ^
   * the match must start the text: " 00000000 00000840 000001C0" gives delay 2112 and padding 448.
   */
  private static final Pattern gaplessPattern =
      Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

  /**
   * Attempts to parse the encoder delay and padding from a metadata entry.
   *
   * @param metadata A metadata object which may contain a comment in the ITunSMPB format.
   * @return Whether the encoder delay and padding were parsed.
   */
  public boolean parseMetadata(Metadata metadata) {
    // The first entry that parses wins, and later entries are not read.
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry entry = metadata.get(i);
      if (entry instanceof CommentFrame) {
        CommentFrame commentFrame = (CommentFrame) entry;
        if ("iTunSMPB".equals(commentFrame.description) && parseGaplessInfo(commentFrame.text)) {
          return true;
        }
      } else if (entry instanceof InternalFrame) {
        InternalFrame internalFrame = (InternalFrame) entry;
        if ("com.apple.iTunes".equals(internalFrame.domain)
            && "iTunSMPB".equals(internalFrame.description)) {
          if (parseGaplessInfo(internalFrame.text)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public boolean hasGaplessInfo() {
    return encoderDelay != -1 && encoderPadding != -1;
  }

  /**
   * The high bits hold the delay and the low 12 bits the padding: 8651200 gives delay 2112 and
   * padding 448. If both come out as 0, the fields are unchanged and the result is false.
   */
  public boolean setFromPackedValue(int packedGaplessInfo) {
    int delay = packedGaplessInfo >> 12;
    int padding = packedGaplessInfo & 4095;
    if (delay > 0 || padding > 0) {
      this.encoderDelay = delay;
      this.encoderPadding = padding;
      return true;
    }
    return false;
  }

  private boolean parseGaplessInfo(String data) {
    Matcher matcher = gaplessPattern.matcher(data);
    if (!matcher.find()) {
      return false;
    }

    try {
      // Eight hex digits can exceed Integer.MAX_VALUE, as "80000000" does; parseInt then throws
      // and the method returns false.
      int delay = Integer.parseInt((String) Assertions.checkNotNull(matcher.group(1)), 16);
      int padding = Integer.parseInt((String) Assertions.checkNotNull(matcher.group(2)), 16);
      // An all-zero pair leaves the fields as they were, which is -1 if never set.
      if (delay > 0 || padding > 0) {
        encoderDelay = delay;
        encoderPadding = padding;
        return true;
      }
    } catch (NumberFormatException e) {
      // Do nothing.
    }
    return false;
  }
}
