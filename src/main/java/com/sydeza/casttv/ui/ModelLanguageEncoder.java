/*
 * Singleton Firebase object encoder whose one declared field is modelLanguage, carried as protobuf
 * tag 1.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class ModelLanguageEncoder implements ObjectEncoder {
  static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();
  private ModelLanguageEncoder() {
  }

  private static final FieldDescriptor DESCRIPTOR;

  static {
    // Field "modelLanguage" is tagged as protobuf field number 1 through an AtProtobuf property.
    FieldDescriptor.Builder builder = FieldDescriptor.builder("modelLanguage");
    AtProtobuf property = new AtProtobuf();
    property.tag(1);
    DESCRIPTOR = builder.withProperty(property.build()).build();
  }

  @Override
  public final void encode(Object value, Object encoderContext) {

    // A null value is rejected with NullPointerException before the context is touched.
    Objects.requireNonNull(value);

     ObjectEncoderContext c = (ObjectEncoderContext) encoderContext;
    throw  null;
  }
}
