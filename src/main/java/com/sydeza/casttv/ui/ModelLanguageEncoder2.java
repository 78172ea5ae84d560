/*
 * Singleton ObjectEncoder, reachable only through INSTANCE, whose static block builds one field
 * descriptor named modelLanguage with tag 1, using FieldPropertyBuilder.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelLanguageEncoder2 implements ObjectEncoder {
  static final ModelLanguageEncoder2 INSTANCE = new ModelLanguageEncoder2();

  // Builds the field descriptor; the result is not kept.
  static {
    FieldDescriptor.Builder modelLanguageBuilder = FieldDescriptor.builder("modelLanguage");
    FieldPropertyBuilder modelLanguageProperty = new FieldPropertyBuilder();
    modelLanguageProperty.tag(1);
    modelLanguageBuilder.withProperty(modelLanguageProperty.build()).build();
  }

  private ModelLanguageEncoder2() {}

  @Override
  public final void encode(Object obj, Object obj2) {
    // The value goes through CallbackHelper.requireNonNull before the context is cast; a second
    // argument that is not an ObjectEncoderContext fails the cast.
    CallbackHelper.requireNonNull(obj);
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
    throw null;
  }
}
