package com.sydeza.casttv.ui;

/**
 * Process-wide playback state for the box player: whether playback starts and advances by
 * itself, and the last timestamp the box reported, which screens use to drop status
 * updates older than one already shown.
 */
public final class PlayerManager {
    private static volatile PlayerManager instance;

    private boolean autoStart;
    private boolean autoNext;
    private long lastTimestamp;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public synchronized void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public synchronized long getLastTimestamp() {
        return lastTimestamp;
    }

    public synchronized void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    /**
     * Forgets the reported timestamp, so the next status from the box is shown.
     */
    public synchronized void reset() {
        lastTimestamp = 0L;
    }

    /**
     * Called when the home screen goes away: every setting returns to its initial value.
     */
    public synchronized void release() {
        reset();
        autoStart = false;
        autoNext = false;
    }
}
