package com.sydeza.casttv.ui;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * The box picked in the device list, for the screens that send to it. The address is kept in MMKV
 * "clientIp" (PacketSender reads the same key), so a deselection there is seen here too.
 * lastSequence is the newest player-status sequence taken from the selected box.
 */
public final class BoxSelector {
    private static volatile BoxSelector instance;
    private volatile boolean searching;
    private volatile long lastSequence;

    private BoxSelector() {
    }

    public static BoxSelector getInstance() {
        if (instance == null) {
            synchronized (BoxSelector.class) {
                if (instance == null) {
                    instance = new BoxSelector();
                }
            }
        }
        return instance;
    }

    public static BoxSelector instance() {
        return getInstance();
    }

    /**
     * A new box starts its status sequence afresh.
     */
    public void selectBox(String ip) {
        MMKV.defaultMMKV().encode("clientIp", ip == null ? "" : ip);
        reset();
    }

    /**
     * The selected box's IP, or null when none is selected.
     */
    public String getSelectedBox(Context context) {
        String ip = MMKV.defaultMMKV().decodeString("clientIp", "");
        return TextUtils.isEmpty(ip) ? null : ip;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public long getLastSequence() {
        return lastSequence;
    }

    public void setLastSequence(long lastSequence) {
        this.lastSequence = lastSequence;
    }

    public void reset() {
        lastSequence = 0L;
    }
}
