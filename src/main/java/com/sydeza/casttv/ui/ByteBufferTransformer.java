package com.sydeza.casttv.ui;

import java.nio.ByteBuffer;

public class ByteBufferTransformer implements ResourceTranscoder {
    @Override
    public Resource transform(Resource resource, Options options) {
    // The resource must hold a GifDrawable; otherwise this cast throws ClassCastException.
    GifDrawable image=    (GifDrawable)resource.get();
    ByteBuffer byteBuffer=image.getBuffer();

    return new  BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
