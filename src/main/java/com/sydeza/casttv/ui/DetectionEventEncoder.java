/*
 * Supplies a single shared protobuf ObjectEncoder for a record with three fields: detectorOptions,
 * eventType and errorCode, carrying tags 1, 2 and 3. The static initializer builds every
 * FieldDescriptor once, when the class loads.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class DetectionEventEncoder implements ObjectEncoder {
    /**
     * The constructor is private, so this field is the only way to get an encoder.
     */
    static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();
    private static final FieldDescriptor detectorOptionsDescriptor;
    private static final FieldDescriptor eventTypeDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;

    private DetectionEventEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null value fails here with NullPointerException before the context argument is cast to
        // ObjectEncoderContext.
        Objects.requireNonNull(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Each descriptor gets its own AtProtobuf, so every field carries its own tag number.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf propertyBuilder = new AtProtobuf();
        propertyBuilder.tag(1);
        detectorOptionsDescriptor = builder.withProperty(propertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventType");
        AtProtobuf propertyBuilder2 = new AtProtobuf();
        propertyBuilder2.tag(2);
        eventTypeDescriptor = builder2.withProperty(propertyBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("errorCode");
        AtProtobuf propertyBuilder3 = new AtProtobuf();
        propertyBuilder3.tag(3);
        errorCodeDescriptor = builder3.withProperty(propertyBuilder3.build()).build();
    }
}
