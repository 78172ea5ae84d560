/*
 * Keeps download tasks in one map shared by every subclass instance and restores saved details
 * onto a matching task. save stores a task under itself as the key, so lookups depend on
 * DownloadTask2's equality. load copies the save name and cover image from the stored entry when
 * one matches.
 */
package com.sydeza.casttv.ui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TaskRegistry implements Storage {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, synchronized and kept in insertion order. Saving an equal task again replaces the
     * value but keeps the original key object and position.
     */
    private static final Map<DownloadTask2, DownloadTask2> taskMap = Collections.synchronizedMap(new LinkedHashMap<>());

    @Override
    public synchronized void save(DownloadTask2 task) {
        Intrinsics.checkNotNullParameter(task, "task");
        taskMap.put(task, task);
    }

    @Override
    public synchronized void load(DownloadTask2 task) {
        Intrinsics.checkNotNullParameter(task, "task");
        DownloadTask2 downloadTask = (DownloadTask2)taskMap.get(task);
        // When no stored task matches, the given task is left untouched.
        if (downloadTask != null) {
            task.setSaveName(downloadTask.getSaveName());
            task.setCoverImage(downloadTask.getCoverImage());
        }

    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }
}
