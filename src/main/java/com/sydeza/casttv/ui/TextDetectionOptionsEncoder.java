/*
 * Singleton Firebase ObjectEncoder that defines two protobuf field descriptors, errorCode with tag
 * 1 and textDetectionOptions with tag 2. Both are built in the static initializer.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class TextDetectionOptionsEncoder implements ObjectEncoder {
    /**
     * The private constructor leaves this as the only instance.
     */
    static final TextDetectionOptionsEncoder instance = new TextDetectionOptionsEncoder();
    private static final FieldDescriptor errorCodeDescriptor;
    private static final FieldDescriptor textDetectionOptionsDescriptor;

    static {
        // The tag set on each AtProtobuf property becomes that field's protobuf number. errorCode
        // is field 1 here, unlike in ErrorEncoder, where it is field 2.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf propertyBuilder = new AtProtobuf();
        propertyBuilder.tag(1);
        errorCodeDescriptor = builder.withProperty(propertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("textDetectionOptions");
        AtProtobuf propertyBuilder2 = new AtProtobuf();
        propertyBuilder2.tag(2);
        textDetectionOptionsDescriptor = builder2.withProperty(propertyBuilder2.build()).build();
    }

    private TextDetectionOptionsEncoder() {
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        // A null value throws NullPointerException here, before the context cast.
        Objects.requireNonNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // Always throws a NullPointerException.
        throw null;
    }
}
