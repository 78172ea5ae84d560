/*
 * Holds the renderer-side state of one AVTransport instance and turns control requests into calls
 * on an OnStateChangedListener or a cast to the set-top box. setURI replaces the position info,
 * publishes the new URI through the LastChange, moves to STOPPED and sends one PlayData to
 * AppUtils.sendPlayData. Play, pause, seek and stop check the current transport state before
 * forwarding, and the transport state changes only in transportStateChanged, which also events the
 * allowed actions. Positions and durations are kept in milliseconds and written to the position
 * info in whole seconds.
 */
package com.sydeza.upnp.mediarenserer;

import android.content.Context;

import com.sydeza.casttv.client.PlayData;
import com.sydeza.casttv.ui.AppLog;
import com.sydeza.casttv.ui.AppUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.jupnp.model.ModelUtil;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.AVTransport;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportState;

public class TransportPlayer extends AVTransport {
    /**
     * Milliseconds, as setPos divides by 1000 before building the time string; mDuration uses the
     * same unit.
     */
    private long mPos = 0;

    private long mDuration = 0L;

    private OnStateChangedListener mStateChangedListener;

    private TransportInfo transportInfo;

    private PositionInfo currentPositionInfo;

    private UnsignedIntegerFourBytes mID;
    private LastChange avTransportLastChange;
    private String mMType;

    private String mDataSource;

    private Context mContext;


    /**
     * Both info objects start empty, so actions and position are meaningless until
     * transportStateChanged and setURI have run.
     */
    public TransportPlayer(UnsignedIntegerFourBytes id, LastChange lastChange, StorageMedium storageMedium) {
        super(id, lastChange, storageMedium);
        mID = id;
        avTransportLastChange = lastChange;
        transportInfo = new TransportInfo();
        currentPositionInfo = new PositionInfo();
    }

    public LastChange getAvTransportLastChange() {
        return avTransportLastChange;
    }

    /**
     * Maps the current state to the actions a control point may invoke; any state not listed
     * leaves ret null.
     */
    public synchronized TransportAction[] getCurrentTransportActions() {
        TransportState transpostState = transportInfo.getCurrentTransportState();
        TransportAction[] ret = null;
        switch (transpostState) {
            case STOPPED:
                ret = new TransportAction[]{TransportAction.Play};
                break;
            case PLAYING:
                ret = new TransportAction[]{TransportAction.Stop, TransportAction.Pause, TransportAction.Seek};
                break;
            case PAUSED_PLAYBACK:
                ret = new TransportAction[]{TransportAction.Stop, TransportAction.Pause, TransportAction.Play, TransportAction.Seek};
                break;
        }
        return ret;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public synchronized long getDuration() {
        return mDuration;
    }

    public String getMediaType() {
        return mMType;
    }


    public synchronized long getPos() {
        return mPos;
    }

    @Override
    public synchronized PositionInfo getPositionInfo() {
        return currentPositionInfo;
    }

    @Override
    public synchronized TransportInfo getTransportInfo() {
        return transportInfo;
    }

    /**
     * Only forwards while PLAYING and changes no local state; the new state must come back through
     * transportStateChanged.
     */
    public void pause() {
        if (transportInfo.getCurrentTransportState() == TransportState.PLAYING) {
            if (mStateChangedListener != null) {
                mStateChangedListener.pause();
            }
        }
    }

    /**
     * PAUSED_PLAYBACK resumes and STOPPED starts playback; in any other state, or with no
     * listener, the call does nothing.
     */
    public void play() {
        if (mStateChangedListener != null) {
            if (transportInfo.getCurrentTransportState() == TransportState.PAUSED_PLAYBACK) {
                mStateChangedListener.resume();
            } else if (transportInfo.getCurrentTransportState() == TransportState.STOPPED) {
                mStateChangedListener.play();
            }
        }
    }

    public void reset() {
    }

    /**
     * The position is passed on unchanged and only while PLAYING.
     */
    public void seek(long pos) {
        if (transportInfo.getCurrentTransportState() == TransportState.PLAYING) {
            if (mStateChangedListener != null) {
                mStateChangedListener.seek(pos);
            }
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setDataSource(String source) {
        this.mDataSource = source;
    }

    /**
     * Integer division truncates, so 125999 ms is reported as 125 seconds.
     */
    public synchronized void setDuration(long duration) {
        this.mDuration = duration;
        currentPositionInfo.setTrackDuration(ModelUtil.toTimeString(duration / 1000));

    }

    public void setMediaType(String type) {
        this.mMType = type;
    }

    public synchronized void setPos(long pos) {
        this.mPos = pos;
        currentPositionInfo.setRelTime(ModelUtil.toTimeString(pos / 1000));
    }

    public void setStateChangedListener(OnStateChangedListener stateChangeListener) {
        this.mStateChangedListener = stateChangeListener;
    }

    public void setURI(URI uri, String type, String title, String metaData) {
        // Track 1 with empty metadata; the new object drops any duration or relative time set for
        // the previous media.
        currentPositionInfo = new PositionInfo(1, "", uri.toString());
        // uri.toString() here and below throws NullPointerException on a null uri.
        getAvTransportLastChange().setEventedValue(getInstanceId(), new AVTransportVariable.AVTransportURI(uri), new AVTransportVariable.CurrentTrackURI(uri));

        // Going through transportStateChanged events the STOPPED state and its Play action along
        // with the new URI.
        this.transportStateChanged(TransportState.STOPPED);
        // Uses whatever context setContext stored, or null if it was never called.
        castToSTB(uri.toString(), type, title);
    }

    private void castToSTB(String transportUrl, String type, String title) {
        AppLog.log("TransportPlayer", "The transport url is:" + transportUrl);
        PlayData data = new PlayData();
        data.mName = title;
        data.mType = parseType(type);
        data.mUrl = transportUrl;
        List<PlayData> dataList = new ArrayList<>();
        dataList.add(data);

        AppUtils.sendPlayData(dataList, mContext, true);
    }

    /**
     * image gives 1, audio 3, and video, null or any other string falls back to 2.
     */
    private int parseType(String type) {
        int ret = 2;// Video
        if ("video".equals(type)) {
            ret = 2;
        } else if ("image".equals(type)) {
            ret = 1;
        } else if ("audio".equals(type)) {
            ret = 3;
        }
        return ret;
    }

    /**
     * No absolute level reaches the listener: 51 steps the volume up, 50 or less steps it down,
     * matching the 50 that getVolume reports.
     */
    public void setVolume(int volume) {
        if (mStateChangedListener != null) {
            if (volume > 50) {
                mStateChangedListener.volumeUp();
            } else {
                mStateChangedListener.volumeDown();
            }
        }
    }

    public void stop() {
        // Stop is offered while paused too (getCurrentTransportActions), so it reaches the box then.
        if (transportInfo.getCurrentTransportState() == TransportState.PLAYING
                || transportInfo.getCurrentTransportState() == TransportState.PAUSED_PLAYBACK) {
            if (mStateChangedListener != null) {
                mStateChangedListener.stop();
            }
        }
    }

    /**
     * The TransportInfo is replaced first so getCurrentTransportActions sees the new state when
     * the actions are evented.
     */
    public synchronized void transportStateChanged(TransportState transportState) {
        transportInfo = new TransportInfo(transportState);

        getAvTransportLastChange().setEventedValue(getInstanceId(),
                new AVTransportVariable.TransportState(transportState),
                new AVTransportVariable.CurrentTransportActions(getCurrentTransportActions()));
    }

    /**
     * Fixed values; neither mute nor volume is tracked.
     */
    public boolean getMute() {
        return false;
    }

    public int getVolume() {
        return 50;
    }

    public void setMute(boolean mute) {

    }
}
