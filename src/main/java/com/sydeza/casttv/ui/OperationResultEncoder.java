/*
 * Supplies one shared protobuf ObjectEncoder for a result record. The record has an errorCode
 * field tagged 1 and a durationMs field tagged 2, both built once in the static initializer.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class OperationResultEncoder implements ObjectEncoder {
    static final OperationResultEncoder INSTANCE = new OperationResultEncoder();
    private static final FieldDescriptor durationDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;

    private OperationResultEncoder() {
    }

    static {
        // Wire numbers come from the tags, not from field declaration order: errorCode gets 1
        // although durationDescriptor is declared first.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf propertyBuilder = new AtProtobuf();
        propertyBuilder.tag(1);
        errorCodeDescriptor = builder.withProperty(propertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("durationMs");
        AtProtobuf propertyBuilder2 = new AtProtobuf();
        propertyBuilder2.tag(2);
        durationDescriptor = builder2.withProperty(propertyBuilder2.build()).build();
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // A null value is rejected with NullPointerException before the context cast.
        Objects.requireNonNull(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
