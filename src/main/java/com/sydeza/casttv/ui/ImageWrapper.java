/*
 * Holds a single android.media.Image and returns it, or its planes, which getPlanes fetches from
 * the image on each call.
 */
package com.sydeza.casttv.ui;

import android.media.Image;

/**
 * A wrapper for {@link Image}.
 */
final class ImageWrapper {
    private final Image image;

    ImageWrapper(Image image) {
        this.image = image;
    }

    final Image getImage() { return image; }
    final Image.Plane[] getPlanes() {
        return image.getPlanes();
    }
}
