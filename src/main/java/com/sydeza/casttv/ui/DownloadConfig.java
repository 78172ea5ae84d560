package com.sydeza.casttv.ui;

/**
 * Settings of the video downloader, made by VideoDownloadManager.Build: where files go, the read
 * and connect timeouts in ms, how many tasks run at once, whether TLS certificate errors are
 * ignored, and whether an m3u8 download is merged into one file.
 */
public final class DownloadConfig {
    private final String cacheRoot;
    private final int readTimeOut;
    private final int connTimeOut;
    private final int concurrentCount;
    private final boolean ignoreCertErrors;
    private final boolean shouldM3U8Merged;

    public DownloadConfig(String cacheRoot, int readTimeOut, int connTimeOut, int concurrentCount,
                          boolean ignoreCertErrors, boolean shouldM3U8Merged) {
        this.cacheRoot = cacheRoot;
        this.readTimeOut = readTimeOut;
        this.connTimeOut = connTimeOut;
        this.concurrentCount = concurrentCount;
        this.ignoreCertErrors = ignoreCertErrors;
        this.shouldM3U8Merged = shouldM3U8Merged;
    }

    public String getCacheRoot() {
        return cacheRoot;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public int getConcurrentCount() {
        return concurrentCount;
    }
}
