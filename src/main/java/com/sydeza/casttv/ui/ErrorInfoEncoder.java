/*
 * Singleton protobuf object encoder for an error record, whose static initializer describes two
 * fields: errorCode with tag 1 and options with tag 2.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class ErrorInfoEncoder implements ObjectEncoder {

    private ErrorInfoEncoder() {
    }

    /**
     * The only instance, reachable through this field because the constructor is private.
     */
    static final ErrorInfoEncoder instance = new ErrorInfoEncoder();

    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(1);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object multiParam) {
        // Rejects a null object before the second argument is cast to the encoder context.
        Objects.requireNonNull(obj);
        ObjectEncoderContext encoderCtx = (ObjectEncoderContext) multiParam;
        throw null;
    }
}
