package com.sydeza.upnp.utils;

/**
 * File types of browsed media, from the MIME type of an item's resource: 0 audio, 1 image,
 * 2 video (and anything else). Containers are 3 (see ContentItem).
 */
public class FileType {
    public static int getFileType(String mimeType) {
        if (mimeType != null && mimeType.startsWith("audio/")) {
            return 0;
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            return 1;
        }
        return 2;
    }
}
