package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelOptionsEncoder implements ObjectEncoder {
    static final ModelOptionsEncoder INSTANCE;

    private ModelOptionsEncoder() {
    }

    static {
        // Tag 1 goes to maxResults and tag 2 to modelType, and the field names are fixed strings.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("maxResults");
        FieldPropertyBuilder annotationType = new FieldPropertyBuilder();
        annotationType.setTag(1);
        builder.withProperty(annotationType.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("modelType");
        FieldPropertyBuilder annotationType2 = new FieldPropertyBuilder();
        annotationType2.setTag(2);
        builder2.withProperty(annotationType2.build()).build();
        // The single shared instance, created after the descriptors are built.
        INSTANCE = new ModelOptionsEncoder();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        CallbackHelper.accept(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
