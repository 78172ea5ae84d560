package com.sydeza.casttv.ui;

import com.sydeza.videodownload.model.VideoTaskItem;

import java.util.List;

/**
 * Told by VideoDownloadManager whenever a task changes state or progress, with the changed tasks.
 */
public interface TaskListener {
    void onTaskChanged(List<VideoTaskItem> items);
}
