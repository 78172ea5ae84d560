/*
 * Firebase ObjectEncoder singleton that describes two protobuf fields, errorSpace with tag 1 and
 * errorCode with tag 2. Both descriptors are built once in the static initializer.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class ErrorEncoder implements ObjectEncoder {
    /**
     * The constructor is private, so this is the single instance.
     */
    static final ErrorEncoder instance = new ErrorEncoder();
    private static final FieldDescriptor errorSpaceDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;

    static {
        // Each descriptor pairs a field name with an AtProtobuf property carrying its tag number.
        // That tag is the field's number in the protobuf encoding.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorSpace");
        AtProtobuf propertyBuilder = new AtProtobuf();
        propertyBuilder.tag(1);
        errorSpaceDescriptor = builder.withProperty(propertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
        AtProtobuf propertyBuilder2 = new AtProtobuf();
        propertyBuilder2.tag(2);
        errorCodeDescriptor = builder2.withProperty(propertyBuilder2.build()).build();
    }

    private ErrorEncoder() {
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        // A null value fails here with NullPointerException, before the context is cast.
        Objects.requireNonNull(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // Always throws a NullPointerException.
        throw null;
    }
}
