/*
 * Holds a task's fixed identity (URL, cover, title, group) in final fields and its changing
 * progress behind setters that the download manager updates from worker threads. It moves between
 * components as a Parcelable and is stored as a database row, and the state constants are what
 * both of those read.
 */
package com.sydeza.videodownload.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video download: its address, cover, title and group, where it is saved, and its state.
 * States: -1 pending, 0 default, 1 prepare, 2 start, 3 downloading, 5 success, 6 error, 7 pause.
 * Two items are equal when their URLs are.
 */
public class VideoTaskItem implements Parcelable {
    public static final int PENDING = -1;
    public static final int DEFAULT = 0;
    public static final int PREPARE = 1;
    public static final int START = 2;
    public static final int DOWNLOADING = 3;
    public static final int SUCCESS = 5;
    public static final int ERROR = 6;
    public static final int PAUSE = 7;

    private final String url;
    private final String coverUrl;
    private final String title;
    private final String groupName;
    /**
     * A new item stays DEFAULT until a start sets it pending.
     */
    private int taskState = DEFAULT;
    private long downloadSize;
    /**
     * Total size in bytes; -1 while the server gave no length.
     */
    private long totalSize;
    /**
     * Bytes per second of the current run; it goes through a Parcel but is not stored in the
     * database.
     */
    private float speed;
    private String filePath;
    private String fileName;
    /**
     * Milliseconds since the epoch, set on first start; 0 means not yet set.
     */
    private long createTime;

    public VideoTaskItem(String url, String coverUrl, String title, String groupName) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.title = title;
        this.groupName = groupName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field has to go at the
     * same place in both.
     */
    protected VideoTaskItem(Parcel in) {
        url = in.readString();
        coverUrl = in.readString();
        title = in.readString();
        groupName = in.readString();
        taskState = in.readInt();
        downloadSize = in.readLong();
        totalSize = in.readLong();
        speed = in.readFloat();
        filePath = in.readString();
        fileName = in.readString();
        createTime = in.readLong();
    }

    public static final Creator<VideoTaskItem> CREATOR = new Creator<VideoTaskItem>() {
        @Override
        public VideoTaskItem createFromParcel(Parcel in) {
            return new VideoTaskItem(in);
        }

        @Override
        public VideoTaskItem[] newArray(int size) {
            return new VideoTaskItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeString(groupName);
        dest.writeInt(taskState);
        dest.writeLong(downloadSize);
        dest.writeLong(totalSize);
        dest.writeFloat(speed);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    public String getUrl() { return url; }
    public String getCoverUrl() { return coverUrl; }
    public String getTitle() { return title; }
    public String getGroupName() { return groupName; }
    public int getTaskState() { return taskState; }
    public void setTaskState(int taskState) { this.taskState = taskState; }
    public long getDownloadSize() { return downloadSize; }
    public void setDownloadSize(long downloadSize) { this.downloadSize = downloadSize; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public boolean isCompleted() { return taskState == SUCCESS; }
    public boolean isErrorState() { return taskState == ERROR; }
    /**
     * Only PREPARE, START and DOWNLOADING count as running; PENDING, SUCCESS, ERROR, PAUSE and
     * DEFAULT do not, which is why init checks PENDING on its own.
     */
    public boolean isRunning() { return taskState == START || taskState == DOWNLOADING || taskState == PREPARE; }
    public boolean isPaused() { return taskState == PAUSE; }

    @Override
    public boolean equals(Object o) {
        // Only the URL is compared, so an item rebuilt from a Parcel or the database equals the
        // live item with the same URL.
        return o instanceof VideoTaskItem && url != null && url.equals(((VideoTaskItem) o).url);
    }

    @Override
    public int hashCode() {
        // Hashes only the URL, as equals compares only it; a null URL gives 0.
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "VideoTaskItem[url=" + url + ", title=" + title + ", state=" + taskState + ", " + downloadSize + "/" + totalSize + ", file=" + filePath + "]";
    }
}
