/*
 * Singleton ObjectEncoder for the Firebase encoders library. Its static initialiser describes
 * three fields, logEventKey, eventCount and inferenceDurationStats, tagged 1, 2 and 3 in that
 * order. Each description comes from a FieldPropertyBuilder whose built property is attached to a
 * FieldDescriptor builder.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

final class InferenceStatsEncoder implements ObjectEncoder {

  /**
   * The private constructor makes this the only instance.
   */
  static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

  // The field descriptors are built but not kept.
  static {
    FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
    FieldPropertyBuilder logEventKeyProperty = new FieldPropertyBuilder();
    logEventKeyProperty.tag(1);
    logEventKeyBuilder.withProperty(logEventKeyProperty.build()).build();
    FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
    FieldPropertyBuilder eventCountProperty = new FieldPropertyBuilder();
    eventCountProperty.tag(2);
    eventCountBuilder.withProperty(eventCountProperty.build()).build();
    FieldDescriptor.Builder durationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
    FieldPropertyBuilder durationStatsProperty = new FieldPropertyBuilder();
    durationStatsProperty.tag(3);
    durationStatsBuilder.withProperty(durationStatsProperty.build()).build();
  }

  private InferenceStatsEncoder() {}

  @Override
  public final void encode(Object object, Object context) {
    EncoderChecks.checkValue(object);
    throw new NullPointerException();
  }
}
