/*
 * Builder over a ModelProto that starts from its default instance; setItemAt makes the message
 * mutable before writing item i, then returns this.
 */
package com.sydeza.casttv.ui;

public final class ProtoMessageBuilder extends LiteMessageBuilder implements MessageLiteOrBuilder {
    ProtoMessageBuilder(ParseContext doNothing) {
        super(ModelProto.DEFAULT_INSTANCE);
    }

    public final ProtoMessageBuilder setItemAt(int i, ProtoItem protoItem) {
        ensureMutable();
        ModelProto.access$800((ModelProto) instance, i, protoItem);
        return this;
    }
}
