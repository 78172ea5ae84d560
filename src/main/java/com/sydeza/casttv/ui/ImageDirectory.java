package com.sydeza.casttv.ui;

import android.net.Uri;

import com.sydeza.casttv.utils.media.MediaFile;

import java.util.List;

/**
 * One media folder of the local lists: the path, name and content URI of its first file, and its
 * files in media store order. The cover is that first file.
 */
public final class ImageDirectory {
    private final String path;
    private final String name;
    private final Uri cover;
    private final List<MediaFile> images;

    public ImageDirectory(String path, String name, Uri cover, List<MediaFile> images) {
        this.path = path;
        this.name = name;
        this.cover = cover;
        this.images = images;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public Uri getCover() {
        return cover;
    }

    public List<MediaFile> getImages() {
        return images;
    }
}
