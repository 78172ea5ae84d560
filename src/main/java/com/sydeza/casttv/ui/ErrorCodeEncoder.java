/*
 * Singleton Firebase ObjectEncoder whose static block builds one field descriptor, named
 * "errorCode", with protobuf tag 1.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class ErrorCodeEncoder implements ObjectEncoder {
  static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

  private static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

  static {
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    AtProtobuf errorCodeProperty = new AtProtobuf();
    errorCodeProperty.tag(1);
    ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
  }

  /**
   * The private constructor keeps INSTANCE as the only instance.
   */
  private ErrorCodeEncoder() {}

  @Override
  public final void encode(Object obj, Object objectEncoderContext) {
    // A null object fails at once with NullPointerException, before the context cast.
    Objects.requireNonNull(obj);
    ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }
}
