package com.sydeza.casttv.ui;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Glide options of the media thumbnails: corners rounded by the given radius in pixels. */
public class ImageRequestOptions extends RequestOptions {

    public static ImageRequestOptions create(int radius) {
        return (ImageRequestOptions) new ImageRequestOptions().transform(new RoundedCorners(radius));
    }

    public static ImageRequestOptions of(int radius) {
        return create(radius);
    }

    public RequestOptions build() {
        return this;
    }
}
