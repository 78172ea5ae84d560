/*
 * Serializes a DetectionResult through the Firebase encoders API, writing its four box coordinates
 * and its confidence score as five fields. The static block builds one FieldDescriptor per field,
 * each with a protobuf tag from 1 to 5. encode casts its two arguments and adds the fields to the
 * given ObjectEncoderContext in tag order. Callers share the single INSTANCE, which holds nothing
 * beyond these static descriptors.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import com.google.firebase.encoders.proto.AtProtobuf;

final class BoundingBoxEncoder implements ObjectEncoder {
    /**
     * INSTANCE is created before the static block assigns the descriptors, which does no harm
     * because the constructor reads none of them. Class initialization also completes before
     * outside code can reach encode.
     */
    static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();
    private static final FieldDescriptor xMinDescriptor;

    private static final FieldDescriptor yMinDescriptor;

    private static final FieldDescriptor xMaxDescriptor;

    private static final FieldDescriptor yMaxDescriptor;

    private static final FieldDescriptor confidenceScoreDescriptor;

    static {
        // Each descriptor pairs a field name with an AtProtobuf tag. The tag is the protobuf field
        // number, so renumbering any of the five changes the encoded bytes, and two fields sharing
        // a tag would collide.
        FieldDescriptor.Builder xMinBuilder = FieldDescriptor.builder("xMin");
        AtProtobuf xMinProperty = new AtProtobuf();
        xMinProperty.tag(1);
        xMinDescriptor = xMinBuilder.withProperty(xMinProperty.build()).build();

        FieldDescriptor.Builder yMinBuilder = FieldDescriptor.builder("yMin");
        AtProtobuf yMinProperty = new AtProtobuf();
        yMinProperty.tag(2);
        yMinDescriptor = yMinBuilder.withProperty(yMinProperty.build()).build();

        FieldDescriptor.Builder xMaxBuilder = FieldDescriptor.builder("xMax");
        AtProtobuf xMaxProperty = new AtProtobuf();
        xMaxProperty.tag(3);
        xMaxDescriptor = xMaxBuilder.withProperty(xMaxProperty.build()).build();

        FieldDescriptor.Builder yMaxBuilder = FieldDescriptor.builder("yMax");
        AtProtobuf yMaxProperty = new AtProtobuf();
        yMaxProperty.tag(4);
        yMaxDescriptor = yMaxBuilder.withProperty(yMaxProperty.build()).build();

        FieldDescriptor.Builder confidenceScoreBuilder = FieldDescriptor.builder("confidenceScore");
        AtProtobuf confidenceScoreProperty = new AtProtobuf();
        confidenceScoreProperty.tag(5);
        confidenceScoreDescriptor = confidenceScoreBuilder.withProperty(confidenceScoreProperty.build()).build();
    }

    private BoundingBoxEncoder() {}

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // A non-DetectionResult object, or a context that is not an ObjectEncoderContext, throws
        // ClassCastException here before any field is written.
        DetectionResult detectionResult = (DetectionResult) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        objectEncoderContext.add(xMinDescriptor, detectionResult.getXMin());
        objectEncoderContext.add(yMinDescriptor, detectionResult.getYMin());
        objectEncoderContext.add(xMaxDescriptor, detectionResult.getXMax());
        objectEncoderContext.add(yMaxDescriptor, detectionResult.getYMax());
        objectEncoderContext.add(confidenceScoreDescriptor, detectionResult.getConfidenceScore());
    }
}
