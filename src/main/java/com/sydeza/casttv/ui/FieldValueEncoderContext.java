/*
 * Adapts a ProtoFieldEncoder to the Firebase ValueEncoderContext interface so that a value encoder
 * writes exactly one value for one field. The owner calls setField with the target descriptor and
 * inline flag before each use, which also clears the written flag. Each add overload marks the
 * context used and forwards the value, field and inline flag to the matching encode method, so a
 * second add before the next setField throws EncodingException. Booleans go out as int 1 or 0, and
 * every add returns this.
 */
package com.sydeza.casttv.ui;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

final class FieldValueEncoderContext implements ValueEncoderContext {
  private final ProtoFieldEncoder valueEncoder;
  private boolean valueWritten = false;
  private FieldDescriptor field;
  private boolean inline = false;

  FieldValueEncoderContext(ProtoFieldEncoder valueEncoder) {
    this.valueEncoder = valueEncoder;
  }

  /**
   * The flag is set before the encoder runs, so a write that throws still counts as this field's
   * one value.
   */
  private void ensureSingleValue() {
    if (valueWritten) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
    valueWritten = true;
  }

  /** Sets the field descriptor for the current encode operation. */
  void setField(FieldDescriptor field, boolean inline) {
    this.valueWritten = false;
    this.field = field;
    this.inline = inline;
  }

  @Override
  public ValueEncoderContext add(double value) throws IOException {
    ensureSingleValue();
    valueEncoder.encodeDouble(field, value, inline);
    return this;
  }

  @Override
  public ValueEncoderContext add(float value) throws IOException {
    ensureSingleValue();
    valueEncoder.encodeFloat(field, value, inline);
    return this;
  }

  @Override
  public ValueEncoderContext add(int value) throws IOException {
    ensureSingleValue();
    this.valueEncoder.encodeInt(field, value, inline);
    return this;
  }

  @Override
  public ValueEncoderContext add(long value) throws IOException {
    ensureSingleValue();
    this.valueEncoder.encodeLong(field, value, inline);
    return this;
  }

  @Override
  public ValueEncoderContext add(String value) throws IOException {
    ensureSingleValue();
    this.valueEncoder.encodeString(field, value, inline);
    return this;
  }

  @Override
  public ValueEncoderContext add(boolean value) throws IOException {
    ensureSingleValue();
    this.valueEncoder.encodeInt(field, value ? 1 : 0, inline);
    return this;
  }

  @Override
  public ValueEncoderContext add(byte[] bytes) throws IOException {
    ensureSingleValue();
    this.valueEncoder.encodeBytes(field, bytes, inline);
    return this;
  }
}
