/*
 * Contract through which scanning code reports to an observer. It queries or sets cancel, pause,
 * lock, timeout and progress state, and drives the lifecycle calls start, stop, complete and
 * reset. It also has callbacks for signal changes and for each transponder, channel and program
 * found. Only the three found callbacks declare checked exceptions.
 */
package com.sydeza.casttv.ui;

import java.io.UnsupportedEncodingException;

public interface DvbTunerCallback {
    boolean isCancelled();

    void onStatus(int status, String arg);

    boolean isScanning();

    boolean isLocked();

    void setEncrypted(boolean encrypted);

    void setSignalLocked(boolean lock);

    void setProgress(int progress);

    boolean isSearching();

    void setTimeout(long timeout);

    boolean isPaused();

    void setPaused(boolean paused);

    int getProgress();

    void stop();

    void start();

    void complete();

    void reset();

    void onSignalChanged(TunerState signalState);

    void onTransponderFound(Transponder transponder, boolean isNew) throws TunerException, UnsupportedEncodingException;

    void onChannelFound(TunerState channel, boolean chidUpdated) throws TunerException;

    void onProgramFound(int action, String name, String providerName, boolean chidUpdated) throws TunerException, UnsupportedEncodingException;

}
