package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Shared stateless instance. The private constructor prevents other instances.
 */
final class ErrorEventEncoder implements ObjectEncoder {
  static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

  private static final FieldDescriptor DEVICE_INFOS_DESCRIPTOR;
  private static final FieldDescriptor ERROR_INFO_DESCRIPTOR;

  static {
    // Tag numbers identify fields in the encoded output. deviceInfos is tag 1 and errorInfo is tag
    // 2; renumbering changes the format.
    FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.builder("deviceInfos");
    PropertyBuilder deviceInfosProperty = new PropertyBuilder();
    deviceInfosProperty.setTag(1);
    DEVICE_INFOS_DESCRIPTOR = deviceInfosBuilder.withProperty(deviceInfosProperty.build()).build();
    FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.builder("errorInfo");
    PropertyBuilder errorInfoProperty = new PropertyBuilder();
    errorInfoProperty.setTag(2);
    ERROR_INFO_DESCRIPTOR = errorInfoBuilder.withProperty(errorInfoProperty.build()).build();
  }

  private ErrorEventEncoder() {}

  @Override
  public final void encode(Object obj, Object objectEncoderContext) {
    ValueCaster.cast(obj);
    ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }
}
