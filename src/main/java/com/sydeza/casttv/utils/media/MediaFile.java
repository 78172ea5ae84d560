package com.sydeza.casttv.utils.media;

import android.net.Uri;

/** One local image, video or audio file of the media lists. */
public class MediaFile {
    private final String id;
    private final String name;
    private final String path;
    private final Long size;
    private final String mimeType;
    private final String folderName;
    private final Long duration;
    private final Long dateAdded;
    private final Integer position;
    private final String artist;
    private final Uri uri;

    /**
     * As MediaLoaderCallbacks.createMediaFile reads a media store row: path is the file path (or
     * the relative folder from API 29), folderName the bucket, duration 0 for pictures.
     */
    public MediaFile(String id, String name, String path, Long size, String mimeType, String folderName,
                     Long duration, Long dateAdded, Integer position, String artist, Uri uri) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
        this.mimeType = mimeType;
        this.folderName = folderName;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.position = position;
        this.artist = artist;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFolderName() {
        return folderName;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getDateAdded() {
        return dateAdded;
    }

    public Integer getPosition() {
        return position;
    }

    public String getArtist() {
        return artist;
    }

    public Uri getUri() {
        return uri;
    }
}
