/*
 * Singleton Firebase ObjectEncoder that declares three fields, logEventKey, eventCount and
 * inferenceDurationStats. Each field carries a numeric tag of 1, 2 or 3 through a
 * FieldPropertyBuilder property. The private constructor leaves INSTANCE as the only instance.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class LogEventEncoder implements ObjectEncoder {

    static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        // Runs at class load after INSTANCE is created, since static initializers run in textual
        // order.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        FieldPropertyBuilder logEventKeyProperty = new FieldPropertyBuilder();
        logEventKeyProperty.setTag(1);
        logEventKeyBuilder.withProperty(logEventKeyProperty.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        FieldPropertyBuilder eventCountProperty = new FieldPropertyBuilder();
        eventCountProperty.setTag(2);
        eventCountBuilder.withProperty(eventCountProperty.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        FieldPropertyBuilder inferenceDurationStatsProperty = new FieldPropertyBuilder();
        inferenceDurationStatsProperty.setTag(3);
        inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsProperty.build()).build();
    }

    private LogEventEncoder() {}

    @Override
    public final void encode(Object obj, Object obj2) {
        // The second argument must be an ObjectEncoderContext; anything else fails the cast with
        // ClassCastException.
        EncodedValue.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
