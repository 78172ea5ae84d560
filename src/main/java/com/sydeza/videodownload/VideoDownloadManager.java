/*
 * Keeps every download task in one map keyed by URL and downloads each task over HTTP on a fixed
 * thread pool. Each state change is written to SQLite and sent to the registered task listeners.
 * Either initConfig or init must run before startDownload, because file paths and the pool size
 * come from the config. startDownload claims a running slot for the URL and queues download, which
 * streams the body into the task's file and ends in success, error or pause. pauseDownload and
 * deleteTask only leave a stop request, which the worker checks between chunks.
 */
package com.sydeza.videodownload;

import android.content.Context;

import com.sydeza.casttv.ui.DownloadConfig;
import com.sydeza.casttv.ui.DownloadListener;
import com.sydeza.casttv.ui.TaskListener;
import com.sydeza.videodownload.database.VideoDownloadDatabaseHelper;
import com.sydeza.videodownload.model.VideoTaskItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide video download manager. MyApplication configures it once with a DownloadConfig made
 * by Build; VideoDownloadService registers the listener that hears every task.
 */
public final class VideoDownloadManager {
    private static volatile VideoDownloadManager sInstance;

    private DownloadConfig mConfig;
    private DownloadListener mGlobalDownloadListener;
    private VideoDownloadDatabaseHelper mDbHelper;
    private ExecutorService mExecutor;
    private final List<TaskListener> mTaskListeners = new CopyOnWriteArrayList<>();
    /**
     * Tasks by URL; once a task is removed from here, changed neither saves nor reports it.
     */
    private final Map<String, VideoTaskItem> mTasks = new ConcurrentHashMap<>();
    /**
     * URLs asked to stop; a request stays until the next startDownload of that URL clears it.
     */
    private final Set<String> mStopRequests = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * URLs with a worker queued or running, so a second start of the same URL adds no second
     * worker.
     */
    private final Set<String> mRunning = Collections.newSetFromMap(new ConcurrentHashMap<>());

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

    /** Sets the default config (files under filesDir) and the task store, once; running tasks come back paused. */
    public synchronized void init(Context context) {
        // Runs only once: a second call returns here and neither reloads tasks nor replaces the
        // config.
        if (mDbHelper != null) return;
        // A config already given through initConfig is kept; the default is built only when there
        // is none.
        if (mConfig == null) initConfig(new Build(context).buildConfig());
        mDbHelper = new VideoDownloadDatabaseHelper(context);
        for (VideoTaskItem item : mDbHelper.queryAllTasks()) {
            // A task that an ended process left running or queued goes on from pause.
            if (item.isRunning() || item.getTaskState() == VideoTaskItem.PENDING) {
                item.setTaskState(VideoTaskItem.PAUSE);
                mDbHelper.saveTask(item);
            }
            mTasks.put(item.getUrl(), item);
        }
    }

    public void addTaskListener(TaskListener listener) {
        mTaskListeners.add(listener);
    }

    public void removeTaskListener(TaskListener listener) {
        mTaskListeners.remove(listener);
    }

    /** Adds the task (or restarts it) and downloads it over HTTP on a worker thread. */
    public void startDownload(VideoTaskItem item) {
        // A task already known by this URL wins over the passed item, so a restart reuses its file
        // path and stored sizes.
        VideoTaskItem task = mTasks.get(item.getUrl());
        if (task == null) {
            task = item;
            mTasks.put(task.getUrl(), task);
        }
        if (task.getCreateTime() == 0) task.setCreateTime(System.currentTimeMillis());
        if (task.getFileName() == null) {
            // Name from the URL's hash in hex, e.g. a hash of -1 gives "ffffffff.mp4".
            String name = Integer.toHexString(task.getUrl().hashCode()) + ".mp4";
            task.setFileName(name);
            task.setFilePath(mConfig.getCacheRoot() + File.separator + name);
        }
        // The same lock guards stopRequested, so clearing a stop request and claiming the slot
        // cannot interleave with a worker deciding to pause: either that worker has already left
        // mRunning and a new worker is queued, or it sees no stop request, keeps going, and add
        // returns false here.
        synchronized (mStopRequests) {
            mStopRequests.remove(task.getUrl());
            if (!mRunning.add(task.getUrl())) return;
        }
        task.setTaskState(VideoTaskItem.PENDING);
        changed(task);
        final VideoTaskItem running = task;
        executor().execute(() -> download(running));
    }

    public void pauseDownload(String url) {
        mStopRequests.add(url);
    }

    public void resumeDownload(String url) {
        VideoTaskItem task = mTasks.get(url);
        if (task != null) startDownload(task);
    }

    public void deleteTask(VideoTaskItem item, boolean deleteFile) {
        // The stop request comes first, so a running worker ends at its next chunk without saving
        // the task again.
        mStopRequests.add(item.getUrl());
        VideoTaskItem task = mTasks.remove(item.getUrl());
        if (mDbHelper != null) mDbHelper.deleteTask(item);
        // The path of the task held by the manager is used when there is one, else the passed
        // item's.
        String path = task != null ? task.getFilePath() : item.getFilePath();
        if (deleteFile && path != null) new File(path).delete();
    }

    public void deleteAllTasks() {
        // Removing entries while iterating is allowed by the ConcurrentHashMap view; each task
        // gets a stop request and loses its file.
        for (VideoTaskItem task : mTasks.values()) deleteTask(task, true);
        if (mDbHelper != null) mDbHelper.deleteAllTasks();
    }

    private synchronized ExecutorService executor() {
        // Created once on first use with the config's concurrent count; a later initConfig does
        // not resize it.
        if (mExecutor == null) mExecutor = Executors.newFixedThreadPool(mConfig.getConcurrentCount());
        return mExecutor;
    }

    /** Continues a partial file with a Range request; the state ends as success, error or pause. */
    private void download(VideoTaskItem task) {
        HttpURLConnection conn = null;
        boolean paused = false;
        try {
            File file = new File(task.getFilePath());
            // The bytes already on disk, not the stored download size, decide where the request
            // resumes.
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setConnectTimeout(mConfig.getConnTimeOut());
            conn.setReadTimeout(mConfig.getReadTimeOut());
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            // A Range from the end of a file already whole is refused with 416: the download is done.
            if (code == 416 && done > 0 && done == task.getTotalSize()) {
                task.setTaskState(VideoTaskItem.SUCCESS);
                changed(task);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // A 200 carries the whole file, so the file is rewritten from its start instead of
            // appended to.
            if (!append) done = 0;
            long length = conn.getContentLengthLong();
            // Example: 1000 bytes on disk and a 206 with length 4000 give a total of 5000 and a
            // starting size of 1000; an unknown length (-1) leaves the total at -1 until the end.
            task.setTotalSize(length < 0 ? -1 : done + length);
            task.setDownloadSize(done);
            task.setTaskState(VideoTaskItem.DOWNLOADING);
            changed(task);
            long start = System.currentTimeMillis();
            long lastNotify = start;
            long received = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read and before the write, so the bytes just read are
                    // dropped; the next start resumes from the file's length by Range.
                    if (stopRequested(task.getUrl())) {
                        paused = true;
                        task.setTaskState(VideoTaskItem.PAUSE);
                        changed(task);
                        return;
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    task.setDownloadSize(done + received);
                    long now = System.currentTimeMillis();
                    // Progress is saved and reported about every 500 ms at most, not for each 64
                    // KB chunk.
                    if (now - lastNotify >= 500) {
                        // Bytes per second counting only this run's bytes: 2,000,000 bytes after
                        // 800 ms gives 2,500,000.
                        task.setSpeed(received * 1000f / Math.max(1, now - start));
                        lastNotify = now;
                        changed(task);
                    }
                }
            }
            // With no length from the server, the size read by the end of the stream becomes the
            // total.
            if (task.getTotalSize() < 0) task.setTotalSize(task.getDownloadSize());
            task.setTaskState(VideoTaskItem.SUCCESS);
            changed(task);
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a refused status or a broken stream, ends as
            // error; the partial file stays on disk for a later Range.
            task.setTaskState(VideoTaskItem.ERROR);
            changed(task);
        } finally {
            if (conn != null) conn.disconnect();
            // A paused worker already left mRunning inside stopRequested; every other ending
            // removes the URL here so the task can start again.
            if (!paused) mRunning.remove(task.getUrl());
        }
    }

    private boolean stopRequested(String url) {
        synchronized (mStopRequests) {
            if (!mStopRequests.contains(url)) return false;
            // Leaving mRunning under the same lock as startDownload lets any start after this
            // point queue a new worker.
            mRunning.remove(url);
            return true;
        }
    }

    private void changed(VideoTaskItem task) {
        if (!mTasks.containsKey(task.getUrl())) return;
        if (mDbHelper != null) mDbHelper.saveTask(task);
        List<VideoTaskItem> list = Collections.singletonList(task);
        for (TaskListener listener : mTaskListeners) listener.onTaskChanged(list);
    }

    /** Builder of a DownloadConfig; a setting called twice keeps the last value. */
    public static final class Build {
        private final Context mContext;
        private String mCacheRoot;
        /**
         * Defaults: 60000 ms for each timeout and three downloads at once.
         */
        private int mReadTimeOut = 60000;
        private int mConnTimeOut = 60000;
        private int mConcurrentCount = 3;
        private boolean mIgnoreCertErrors;
        private boolean mShouldM3U8Merged;

        public Build(Context context) {
            // Only the application context is kept, so a builder made from an activity does not
            // hold that activity.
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
