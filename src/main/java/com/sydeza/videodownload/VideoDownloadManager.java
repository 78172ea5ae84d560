package com.sydeza.videodownload;

import android.content.Context;

import com.sydeza.casttv.ui.DownloadConfig;
import com.sydeza.casttv.ui.DownloadListener;

import java.io.File;

/**
 * Process-wide video download manager. MyApplication configures it once with a DownloadConfig made
 * by Build; VideoDownloadService registers the listener that hears every task.
 */
public final class VideoDownloadManager {
    private static volatile VideoDownloadManager sInstance;

    private DownloadConfig mConfig;
    private DownloadListener mGlobalDownloadListener;

    private VideoDownloadManager() {
    }

    public static VideoDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /** Keeps the settings and makes sure the cache root exists. */
    public void initConfig(DownloadConfig config) {
        mConfig = config;
        File root = new File(config.getCacheRoot());
        if (!root.exists()) {
            root.mkdirs();
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        mGlobalDownloadListener = downloadListener;
    }

    /** Builder of a DownloadConfig; a setting called twice keeps the last value. */
    public static final class Build {
        private final Context mContext;
        private String mCacheRoot;
        private int mReadTimeOut = 60000;
        private int mConnTimeOut = 60000;
        private int mConcurrentCount = 3;
        private boolean mIgnoreCertErrors;
        private boolean mShouldM3U8Merged;

        public Build(Context context) {
            mContext = context.getApplicationContext();
        }

        public Build setCacheRoot(String cacheRoot) {
            mCacheRoot = cacheRoot;
            return this;
        }

        public Build setTimeOut(int readTimeOut, int connTimeOut) {
            mReadTimeOut = readTimeOut;
            mConnTimeOut = connTimeOut;
            return this;
        }

        public Build setConcurrentCount(int concurrentCount) {
            mConcurrentCount = concurrentCount;
            return this;
        }

        public Build setIgnoreCertErrors(boolean ignoreCertErrors) {
            mIgnoreCertErrors = ignoreCertErrors;
            return this;
        }

        public Build setShouldM3U8Merged(boolean shouldM3U8Merged) {
            mShouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        /** Without a cache root the app's files dir is used. */
        public DownloadConfig buildConfig() {
            String root = mCacheRoot != null ? mCacheRoot : mContext.getFilesDir().getAbsolutePath();
            return new DownloadConfig(root, mReadTimeOut, mConnTimeOut, mConcurrentCount, mIgnoreCertErrors, mShouldM3U8Merged);
        }
    }
}
