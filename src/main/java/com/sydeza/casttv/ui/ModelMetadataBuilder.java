/*
 * Builder that edits a ModelMetadata message, starting from its default instance and copying it
 * before each change.
 */
package com.sydeza.casttv.ui;

public final class ModelMetadataBuilder extends MessageBuilder implements MessageLiteOrBuilder{

  ModelMetadataBuilder(ConstructorTag tag) {
    super(ModelMetadata.DEFAULT_INSTANCE);
  }

  public final ModelMetadataBuilder mergeSource(SourceMessageBuilder builder) {
    // copyOnWrite runs first, so the shared default instance is copied before the source message
    // is stored into it.
    copyOnWrite();
    ModelMetadata.access$800((ModelMetadata) instance, (SourceMessage) builder.build());
    return this;
  }

  public final ModelMetadataBuilder mergeBytes(ByteSequence byteString) {
    copyOnWrite();
    ModelMetadata.access$900((ModelMetadata) instance, byteString);
    return this;
  }




}
