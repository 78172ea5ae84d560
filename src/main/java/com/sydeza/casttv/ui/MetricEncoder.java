/*
 * Singleton Firebase ObjectEncoder describing two protobuf fields, metric under tag 1 and result
 * under tag 2. Its descriptors are built once when the class loads.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class MetricEncoder implements ObjectEncoder {
    /**
     * The private constructor makes this the only instance.
     */
    static final MetricEncoder instance = new MetricEncoder();
    private static final FieldDescriptor metricDescriptor;
    private static final FieldDescriptor resultDescriptor;

    static {
        // Each field name is joined with an AtProtobuf property, and the tag given to that
        // property becomes the protobuf field number.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("metric");
        AtProtobuf propertyBuilder = new AtProtobuf();
        propertyBuilder.tag(1);
        metricDescriptor = builder.withProperty(propertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("result");
        AtProtobuf propertyBuilder2 = new AtProtobuf();
        propertyBuilder2.tag(2);
        resultDescriptor = builder2.withProperty(propertyBuilder2.build()).build();
    }

    private MetricEncoder() {
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        // Rejects a null value with NullPointerException before the context cast.
        Objects.requireNonNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // Always throws a NullPointerException.
        throw null;
    }
}
