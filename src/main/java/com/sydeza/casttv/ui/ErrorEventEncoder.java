/*
 * Singleton Firebase ObjectEncoder describing an error event with two protobuf fields,
 * "deviceInfos" under tag 1 and "errorInfo" under tag 2. Both descriptors are built once in the
 * static block.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;
import java.util.Objects;

final class ErrorEventEncoder implements ObjectEncoder {
  static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

  private static final FieldDescriptor DEVICE_INFOS_DESCRIPTOR;
  private static final FieldDescriptor ERROR_INFO_DESCRIPTOR;

  static {
    FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.builder("deviceInfos");
    AtProtobuf deviceInfosProperty = new AtProtobuf();
    // Tags must stay distinct and stable, because protobuf identifies each field on the wire by
    // its tag number, not its name.
    deviceInfosProperty.tag(1);
    DEVICE_INFOS_DESCRIPTOR = deviceInfosBuilder.withProperty(deviceInfosProperty.build()).build();
    FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.builder("errorInfo");
    AtProtobuf errorInfoProperty = new AtProtobuf();
    errorInfoProperty.tag(2);
    ERROR_INFO_DESCRIPTOR = errorInfoBuilder.withProperty(errorInfoProperty.build()).build();
  }

  /**
   * The private constructor leaves INSTANCE as the only instance.
   */
  private ErrorEventEncoder() {}

  @Override
  public final void encode(Object obj, Object objectEncoderContext) {
    // A null object fails immediately with NullPointerException.
    Objects.requireNonNull(obj);
    ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }
}
