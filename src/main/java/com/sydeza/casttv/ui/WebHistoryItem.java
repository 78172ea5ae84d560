/*
 * Immutable holder for one history row. WebHistoryDao_Impl builds it from each cursor row and
 * binds it back field by field on insert; url is what delete and the replacing insert match on.
 */
package com.sydeza.casttv.ui;

/**
 * A row of WebHistoryEntity: a visited page, keyed by url.
 */
public final class WebHistoryItem {
    private final String url;
    private final String title;
    private final String hostUrl;
    private final long time;

    public WebHistoryItem(String url, String title, String hostUrl, long time) {
        this.url = url;
        this.title = title;
        this.hostUrl = hostUrl;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public long getTime() {
        return time;
    }
}
