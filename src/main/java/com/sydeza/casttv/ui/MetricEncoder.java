package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class MetricEncoder implements ObjectEncoder {
    static final MetricEncoder instance = new MetricEncoder();
    private static final FieldDescriptor metricDescriptor;
    private static final FieldDescriptor resultDescriptor;

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("metric");
        PropertyBuilder propertyBuilder = new PropertyBuilder();
        propertyBuilder.tag(1);
        metricDescriptor = builder.withProperty(propertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("result");
        PropertyBuilder propertyBuilder2 = new PropertyBuilder();
        propertyBuilder2.tag(2);
        resultDescriptor = builder2.withProperty(propertyBuilder2.build()).build();
    }

    private MetricEncoder() {
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        EncodedValues.check(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // Always throws a NullPointerException.
        throw null;
    }
}
