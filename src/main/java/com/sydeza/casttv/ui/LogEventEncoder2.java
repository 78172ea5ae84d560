/*
 * Singleton Firebase ObjectEncoder that declares three protobuf fields: logEventKey, eventCount
 * and inferenceDurationStats. Their descriptors are built once when the class loads.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class LogEventEncoder2 implements ObjectEncoder {

    /**
     * The single shared instance; the private constructor below stops others from being created.
     */
    static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();

    private LogEventEncoder2() {
    }

    /**
     * Assigned exactly once in the static block below.
     */
    private static final FieldDescriptor logEventKeyDescriptor;
    private static final FieldDescriptor eventCountDescriptor;
    private static final FieldDescriptor inferenceDurationStatsDescriptor;
    static {
        // Each descriptor pairs a field name with an AtProtobuf tag. Tags 1, 2 and 3 are the field
        // numbers written on the wire, so changing one changes the encoded format.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyProperty = new AtProtobuf();
        logEventKeyProperty.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyProperty.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountProperty = new AtProtobuf();
        eventCountProperty.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountProperty.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf statsProperty = new AtProtobuf();
        statsProperty.tag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(statsProperty.build()).build();
    }

    /**
     * A null first argument fails immediately with NullPointerException, before the second
     * argument is cast to the encoder context.
     */
    @Override
    public final void encode(Object object, Object obj2) {
        Objects.requireNonNull(object);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
