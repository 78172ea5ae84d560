/*
 * Builder contract with two merge methods that return a ProtoBuilder, plus name, size and byte
 * reads.
 */
package com.sydeza.casttv.ui;

public interface ProtoBuilder {
    ProtoBuilder mergeFromBytes(ru5 value);

    ProtoBuilder mergeFromRegistry(xo5 value);

    String getName();

    int getSize();

    byte[] readBytes(int i, boolean z);
}
