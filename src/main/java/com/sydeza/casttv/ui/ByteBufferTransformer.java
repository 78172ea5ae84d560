/*
 * Glide ResourceTranscoder that turns a GIF resource into raw bytes by copying the GifDrawable's
 * buffer into a BytesResource.
 */
package com.sydeza.casttv.ui;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;
import java.nio.ByteBuffer;

public class ByteBufferTransformer implements ResourceTranscoder {
    @Override
    public Resource transcode(Resource resource, Options options) {
    // The cast throws ClassCastException unless the resource holds a GifDrawable.
    GifDrawable image=    (GifDrawable)resource.get();
    ByteBuffer byteBuffer=image.getBuffer();

    return new  BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
