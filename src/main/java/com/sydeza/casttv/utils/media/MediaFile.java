package com.sydeza.casttv.utils.media;

/** One local image, video or audio file of the media lists. */
public class MediaFile {
}
