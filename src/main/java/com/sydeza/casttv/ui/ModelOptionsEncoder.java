/*
 * Singleton Firebase ObjectEncoder whose static initializer builds protobuf field descriptors for
 * maxResults (tag 1) and modelType (tag 2) before creating the shared INSTANCE.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class ModelOptionsEncoder implements ObjectEncoder {
    /**
     * Sole instance; the private constructor keeps other code from creating more.
     */
    static final ModelOptionsEncoder INSTANCE;

    private ModelOptionsEncoder() {
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("maxResults");
        AtProtobuf annotationType = new AtProtobuf();
        annotationType.tag(1);
        builder.withProperty(annotationType.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("modelType");
        AtProtobuf annotationType2 = new AtProtobuf();
        annotationType2.tag(2);
        builder2.withProperty(annotationType2.build()).build();
        // INSTANCE is assigned only after both descriptors have been built.
        INSTANCE = new ModelOptionsEncoder();
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // A null value is rejected here with a NullPointerException from Objects.requireNonNull.
        Objects.requireNonNull(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
