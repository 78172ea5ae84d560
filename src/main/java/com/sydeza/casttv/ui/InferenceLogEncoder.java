/*
 * Singleton ObjectEncoder for an inference log event, reachable only through INSTANCE because the
 * constructor is private. The static block builds protobuf field descriptors for four fields,
 * inferenceCommonLogEvent, imageInfo, errorCode and params, with tags 1 to 4 in that order.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class InferenceLogEncoder implements ObjectEncoder {
  static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

  // Builds the field descriptors; the results are not kept.
  static {
    FieldDescriptor.Builder commonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
    // Each AtProtobuf carries only a tag number, which becomes the field's protobuf tag.
    AtProtobuf commonLogEventProperty = new AtProtobuf();
    commonLogEventProperty.tag(1);
    commonLogEventBuilder.withProperty(commonLogEventProperty.build()).build();
    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    AtProtobuf imageInfoProperty = new AtProtobuf();
    imageInfoProperty.tag(2);
    imageInfoBuilder.withProperty(imageInfoProperty.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    AtProtobuf errorCodeProperty = new AtProtobuf();
    errorCodeProperty.tag(3);
    errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
    FieldDescriptor.Builder paramsBuilder = FieldDescriptor.builder("params");
    AtProtobuf paramsProperty = new AtProtobuf();
    paramsProperty.tag(4);
    paramsBuilder.withProperty(paramsProperty.build()).build();
  }

  private InferenceLogEncoder() {}

  @Override
  public final void encode(Object obj, Object obj2) {
    // A null event fails here with a NullPointerException before the context is touched.
    Objects.requireNonNull(obj);
    // The second argument must be an ObjectEncoderContext, or this cast throws ClassCastException.
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
    throw null;
  }
}
