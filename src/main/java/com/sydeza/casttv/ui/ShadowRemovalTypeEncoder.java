/*
 * Firebase ObjectEncoder singleton for a shadowRemovalType field; when the class loads, the static
 * block builds a field descriptor with protobuf tag 1.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class ShadowRemovalTypeEncoder implements ObjectEncoder {
    static final ShadowRemovalTypeEncoder INSTANCE = new ShadowRemovalTypeEncoder();

    private ShadowRemovalTypeEncoder() {
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("shadowRemovalType");
        AtProtobuf propertyBuilder = new AtProtobuf();
        propertyBuilder.tag(1);
        builder.withProperty(propertyBuilder.build()).build();
    }

    @Override
    public void encode(Object value, Object encoderContext) {
        Objects.requireNonNull(value);
        // A null value has already been rejected with NullPointerException; a context of any other
        // type throws ClassCastException here.
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
