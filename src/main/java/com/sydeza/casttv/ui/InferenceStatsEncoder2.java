/*
 * Singleton Firebase ObjectEncoder whose class initializer builds field descriptors for
 * logEventKey, eventCount and inferenceDurationStats, tagged 1, 2 and 3 through
 * FieldPropertyBuilder.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class InferenceStatsEncoder2 implements ObjectEncoder {

    /**
     * Only instance; the private constructor prevents others.
     */
    static final InferenceStatsEncoder2 INSTANCE = new InferenceStatsEncoder2();

    static {
        // Each descriptor is given a property carrying its tag number before build is called.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        FieldPropertyBuilder fieldPropertyBuilder = new FieldPropertyBuilder();
        fieldPropertyBuilder.tag(1);
        builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        FieldPropertyBuilder fieldPropertyBuilder2 = new FieldPropertyBuilder();
        fieldPropertyBuilder2.tag(2);
        builder2.withProperty(fieldPropertyBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        FieldPropertyBuilder fieldPropertyBuilder3 = new FieldPropertyBuilder();
        fieldPropertyBuilder3.tag(3);
        builder3.withProperty(fieldPropertyBuilder3.build()).build();
    }

    private InferenceStatsEncoder2() { }

    @Override
    public final void encode(Object obj, Object obj2) {
         CallbackHelper.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }


}
