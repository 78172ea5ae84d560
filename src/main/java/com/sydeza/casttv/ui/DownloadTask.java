/*
 * Carries the state of one download on top of the settings in DownloadOptions: builder-style
 * setters that return this, the target file and its authority, listeners, a numeric status, timing
 * fields and an optional lock for waiting threads. setFile and setNotificationEnabled keep
 * notifications consistent with where the file lives, so the order of setFile,
 * setNotificationEnabled and enableAutoOpen matters. Status changes go through updateStatus, which
 * the mark methods and cancel call after stamping a time, and which posts a clone of the task with
 * the new code to the status listener on TaskExecutor. getDownloadDuration combines the timestamps
 * according to the current status.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class DownloadTask extends DownloadOptions implements Serializable, Cloneable {

    static final String TAG = "Download-" + DownloadTask.class.getSimpleName();

    /**
     * Empty by default and cleared again by setFile; while it is empty, a task with a file set
     * cannot turn on notifications or auto open.
     */
    protected String authority = "";

    protected Context context;
    protected File file;
    /**
     * Drawn from DownloadUtils on every construction, including the fresh instance clone() builds;
     * reset sets it to -1.
     */
    int taskId = DownloadUtils.getInstance().nextTaskId();
    protected DownloadListener listener;
    protected DownloadingListener notifier;
    protected DownloadNotifier notificationHelper;
    DownloadStatusListener statusListener;
    /**
     * True when the file lies outside the default download directory.
     */
    boolean fileMismatch = false;
    Throwable error;

    long totalBytes;
    /**
     * Times from SystemClock.elapsedRealtime in milliseconds; 0 means not recorded, which
     * getDownloadDuration uses to return 0 before a start or pause.
     */
    long startTime = 0;
    long pauseTime = 0;
    long endTime = 0;
    long pausedDuration = 0;
    boolean resumable = true;
    int retryCount = 0;
    /**
     * Volatile so a value written through setLastSavedBytes on one thread is seen by readers on
     * another.
     */
    volatile long lastSavedBytes = 0;
    String etag = "";

    /**
     * Both stay null until other code installs them; notifyWaiters does nothing while signalLock
     * is null, and signalAll requires waitCondition to belong to that lock.
     */
    Lock signalLock = null;
    Condition waitCondition = null;
    volatile boolean stopRequested = false;
    /**
     * current task status
     */
    private volatile int status = 1000;


    /**
     * Sets fileMismatch when the file's absolute path does not start with the default download
     * directory from DownloadUtils; for such a file notifications stay on only if an authority is
     * set. From setFile the authority has just been cleared, so there any file outside that
     * directory turns notifications off, e.g. directory /a/dl with file /b/x.bin.
     */
    private void checkDestination(final File file) {
        if (file != null) {
            final String folderName = DownloadUtils.getInstance().getDownloadDir(getContext()).getAbsolutePath();
            final boolean hasDestinationSet = !file.getAbsolutePath().startsWith(folderName);
            if (hasDestinationSet) {
                if(!TextUtils.isEmpty(authority)) {
                    this.setNotificationEnabled(true);
                    fileMismatch = true;
                } else {
                    this.setNotificationEnabled(false);
                    fileMismatch = true;
                }
            } else {
                fileMismatch = false;
            }
        } else {
            fileMismatch = false;
        }
    }

    DownloadTask withTitle(String title) {
        this.title = title;
        return this;
    }

    DownloadTask withTotalSize(long totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    protected DownloadTask withContext(Context context) {
        // Keeps the application context rather than the one passed in; a null context throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        return this;
    }

    /*package*/ void notifyWaiters() {
        // Wakes every thread waiting on waitCondition; the lock is taken first because signalAll
        // requires holding it, and it is released in finally even if signalling throws.
        if (signalLock == null) return;
        signalLock.lock();
        try {
            waitCondition.signalAll();
        } finally {
            signalLock.unlock();
        }
    }

    protected DownloadTask withListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The check reads the current file and authority, so calling this before setFile leaves auto
     * open on even for a file set later.
     */
    protected DownloadTask enableAutoOpen() {
        this.autoOpenEnabled = true;
        if ((file != null && TextUtils.isEmpty(authority))) {
            DownloadUtils.getInstance().log(TAG, "Custom file path, you must specify authority, otherwise the auto open should be closed. ");
            this.autoOpenEnabled = false;
        }
        return this;
    }



    /**
     * Registers one adapter as listener, progress notifier and status listener in a single call.
     */
    protected DownloadTask withCallbacks(DownloadListenerAdapter callbacks) {
        withListener(callbacks);
        withNotifier(callbacks);
        setStatusListener(callbacks);
        return this;
    }

    /**
     * Set the listener that is told about status changes of this task
     **/
    /*package*/ void setStatusListener(DownloadStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Builds a new task and fills it with copyInto instead of Object.clone; any Throwable is
     * printed and a blank new task returned, so the result is never null.
     */
    @Override
    public DownloadTask clone() {
        try {
            final DownloadTask another = new DownloadTask();
            copyInto(another);
            return another;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return new DownloadTask();
        }
    }

    protected DownloadTask withMinInterval(long minInterval) {
        this.minInterval = minInterval;
        return this;
    }

    protected DownloadTask disableAutoOpen() {
        this.autoOpenEnabled = false;
        return this;
    }

    protected DownloadTask withNotifier(DownloadingListener notifier) {
        this.notifier = notifier;
        return this;
    }

    protected void markEndTime() {
        endTime = SystemClock.elapsedRealtime();
    }

    /**
     * Rebinds an existing notifier to this task; otherwise creates one keyed by the task id, but
     * only when shouldShowNotification allows. show runs only if a notifier exists afterwards.
     * Requires a context to have been set.
     */
    protected void startNotification() {
        if (this.notificationHelper != null) {
            this.notificationHelper.bindTask(this);
        } else {
            final Context context = getContext().getApplicationContext();
            if (context != null&& shouldShowNotification()) {
                this.notificationHelper = new DownloadNotifier(context, getTaskId());
                this.notificationHelper.bindTask(this);
            }
        }
        if(this.notificationHelper!=null) {this.notificationHelper.show();}
    }

    /**
     * Whether the download shows a notification.
     * <p>
     * Turning it on is refused for a custom file path without an authority.
     */
    protected DownloadTask setNotificationEnabled(boolean enabled) {
        // Reads file and authority as they stand now, so a later setFile can still change the
        // setting through checkDestination.
        if (enabled
                && file != null
                && TextUtils.isEmpty(authority)) {
            DownloadUtils.getInstance().log(TAG, "Custom file path, you must specify authority, otherwise the " +
                    "notification should not be turned on. ");
            this.notificationEnabled = false;
        } else {
            this.notificationEnabled = enabled;
        }
        return this;
    }

    /**
     * Clears the authority before checking the location, so an authority must be set after this
     * call to survive; setFileRaw skips both steps.
     */
    protected DownloadTask setFile(File file) {
        this.file = file;
        this.authority = "";
        checkDestination(file);
        return this;
    }

    /**
     * Returns the inherited options and the id, url, context and file to defaults, clearing
     * headers before dropping them; status, timing, listeners, authority, error and etag are left
     * as they are.
     */
    protected void reset() {
        this.taskId = -1;
        this.url = null;
        this.context = null;

        this.file = null;
        this.autoOpen = false;
        this.notificationEnabled = true;

        this.iconRes = android.R.drawable.stat_sys_download;
        this.doneIconRes = android.R.drawable.stat_sys_download_done;
        this.retryEnabled = true;
        this.rangeSupport = true;

        this.params = "";

        this.title = "";
        this.description = "";

        this.totalSize = -1;

        if (this.headers != null) {
            this.headers.clear();
            this.headers = null;
        }

        this.priority = 3;
        this.fileName = "";
        this.mimeType = "";
        this.allowMobile = false;
    }

    /**
     * Stamps endTime before updateStatus so getDownloadDuration for the failed code 1007 measures
     * up to this moment.
     */
    protected void markFailed() {
        endTime = SystemClock.elapsedRealtime();
        updateStatus(1007);
    }

    String getAuthority() {
        return authority;
    }

    DownloadTask withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * Get the current operation context for this task.
     */
    public Context getContext() {
        return context;
    }


    /**
     * Sets the file without resetting the authority or checking its location.
     *
     * @param file the file
     */

    DownloadTask setFileRaw(File file) {
        this.file = file;
        return this;
    }

    /**
     * Get the current operation listener for this task.
     */
    public DownloadListener getListener() {
        return listener;
    }

    /**
     * Set whether the downloaded file is opened automatically.
     *
     * @param enabled Whether auto open the downloaded file.
     */
    protected DownloadTask setAutoOpen(boolean enabled) {
        this.autoOpen = enabled;
        return this;
    }

    DownloadingListener getNotifier() {
        return notifier;
    }

    /**
     * Get the current file for this task.
     */
    public File getFile() {
        return file;
    }

    protected DownloadTask setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * Get the uri pointed to the current file for this task.
     *
     * @see #getFile()
     */
    public Uri getFileUri() {
        return Uri.fromFile(file);
    }

    public int getTaskId() {
        return taskId;
    }


    void setLastSavedBytes(long lastSavedBytes) {
        this.lastSavedBytes = lastSavedBytes;
    }

    DownloadTask withDescription(String description) {
        this.description = description;
        return this;
    }

    String getEtag() {
        return etag;
    }

    protected DownloadTask setRetryEnabled(boolean enabled) {
        this.retryEnabled = enabled;
        return this;
    }

    /**
     * Gets the status of {@link DownloadTask} instance.
     *
     * @return the downloaded status of {@link DownloadTask} instance.
     */
    public synchronized int getStatus() {
        return status;
    }

    protected DownloadTask setVerifyFile(boolean verifyFile) {
        this.verifyFile = verifyFile;
        return this;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Same pattern as markFailed, with code 1006, the one isCanceled checks.
     */
    protected void cancel() {
        endTime = SystemClock.elapsedRealtime();
        updateStatus(1006);
    }

    /**
     * Subtracts pausedDuration from the span that fits the status: up to pauseTime for 1003 and
     * 1004 (and for 1000 and 1001 once pauseTime is set), up to endTime for 1005 to 1007, up to
     * now for 1002, and 0 for any other code. Example: startTime 10000, pauseTime 25000,
     * pausedDuration 3000 and status 1004 give 12000 ms.
     */
    public long getDownloadDuration() {

        switch (status) {
            case 1000:
            case 1001:
                return pauseTime > 0 ? pauseTime - startTime - pausedDuration : 0;
            case 1003:
            case 1004:
                return pauseTime - startTime - pausedDuration;
            case 1005:
            case 1006:
            case 1007:
                return endTime - startTime - pausedDuration;
            case 1002:
                return startTime > 0 ? SystemClock.elapsedRealtime() - startTime - pausedDuration : 0;
        }

        return 0;
    }


    void setEtag(String etag) {
        this.etag = etag;
    }

    boolean isFileMismatch() {
        return fileMismatch;
    }

    /**
     * Clamps to the range 0 to 5: 9 becomes 5 and -2 becomes 0.
     */
    protected DownloadTask setPriority(int priority) {
        if (priority > 5) {
            priority = 5;
        }

        if (priority < 0) {
            priority = 0;
        }

        this.priority = priority;
        return this;
    }

    /**
     * Only the leading text 'data' is checked, so a url starting 'data:' counts; null or empty
     * gives false.
     */
    boolean isDataUrl() {
        return !TextUtils.isEmpty(url) && url.startsWith("data");
    }

    // call back for status change
    synchronized void updateStatus(final int status) {
        this.status = status;
        if (statusListener != null) {
            final DownloadStatusListener listener = statusListener;
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadStatusChanged(DownloadTask.this.clone(), status);
                }
            });
        }
    }

    /**
     * Return true if the task is paused
     */
    public boolean isPaused() {
        return getStatus() == 1004;
    }

    void setError(Throwable e) {
        this.error = e;
    }


    void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Return true if the task is completed
     */
    public boolean isCompleted() {
        return getStatus() == 1003;
    }

    protected DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Return true if the task is canceled
     */
    public boolean isCanceled() {
        return getStatus() == 1006;
    }

    protected DownloadTask withParams(String params) {
        this.params = params;
        return this;
    }

    @Override
    public String getFileName() {
        if (TextUtils.isEmpty(this.fileName)) {
            this.fileName = DownloadUtils.getInstance().getFileName(this.file);
            if (this.fileName == null) {
                this.fileName = "";
            }
        }
        return super.getFileName();
    }

    protected void markStalled() {
        endTime = SystemClock.elapsedRealtime();
        updateStatus(1005);
    }

    boolean isFailed() {
        return getStatus() == 1007;
    }

    /**
     * While startTime is 0, the argument is stored as startTime; later calls with a different
     * value add its distance from pauseTime to pausedDuration. Example: startTime 5000, pauseTime
     * 8000, a call with 12000 adds 4000.
     */
    void recordProgress(long downloadedBytes) {
        if (startTime == 0)
            startTime = downloadedBytes;
        else if (startTime != downloadedBytes) {
            pausedDuration += Math.abs(downloadedBytes - pauseTime);
        }
    }

    public boolean isResumable() {
        return resumable;
    }

    /**
     * Resets retryCount as well as stamping pauseTime, so retries are counted from zero after a
     * pause.
     */
    protected void markPaused() {
        pauseTime = SystemClock.elapsedRealtime();
        retryCount = 0;
        updateStatus(1004);
    }

    void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Zeroing the times makes getDownloadDuration report 0 for codes 1000, 1001 and 1002 until new
     * times are recorded.
     */
    void resetTimes() {
        startTime = 0;
        pauseTime = 0;
        endTime = 0;
        pausedDuration = 0;
    }

    protected DownloadTask withSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
        return this;
    }

    protected DownloadTask withRangeSupport(boolean support) {
        this.rangeSupport = support;
        return this;
    }

    protected DownloadTask withTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
