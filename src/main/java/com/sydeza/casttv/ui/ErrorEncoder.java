package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ErrorEncoder implements ObjectEncoder {
    static final ErrorEncoder instance = new ErrorEncoder();
    private static final FieldDescriptor errorSpaceDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorSpace");
        PropertyBuilder propertyBuilder = new PropertyBuilder();
        propertyBuilder.tag(1);
        errorSpaceDescriptor = builder.withProperty(propertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
        PropertyBuilder propertyBuilder2 = new PropertyBuilder();
        propertyBuilder2.tag(2);
        errorCodeDescriptor = builder2.withProperty(propertyBuilder2.build()).build();
    }

    private ErrorEncoder() {
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        EncodedValues.check(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // Always throws a NullPointerException.
        throw null;
    }
}
