/*
 * Message builder started from MetadataMessage's default instance, adding no members.
 */
package com.sydeza.casttv.ui;

public final class MetadataHolder extends MessageBuilder implements MessageView {
    MetadataHolder(BuilderKey key) {
        super(MetadataMessage.DEFAULT_INSTANCE);
    }
}
