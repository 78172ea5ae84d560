package com.sydeza.casttv.ui;

/**
 * A row of CustomUiEntity: a picture saved under filesDir/myui. id is null until the row is
 * inserted; getThumbnail is the adapter's name for the path.
 */
public final class HistoryItem {
    private final Integer id;
    private final String path;
    private final long time;

    public HistoryItem(Integer id, String path, long time) {
        this.id = id;
        this.path = path;
        this.time = time;
    }

    public Integer getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
