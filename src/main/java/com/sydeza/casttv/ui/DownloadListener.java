package com.sydeza.casttv.ui;

/**
 * The download service's listener, kept by VideoDownloadManager as the listener of all tasks
 * (VideoDownloadManager.setDownloadListener).
 */
public class DownloadListener {
}
