package com.sydeza.casttv.ui;

import com.sydeza.casttv.utils.media.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the cast in progress: the media the HTTP server serves next (posted as a
 * CastEvent before the play packet goes out) and the selected box's customer id, which decides
 * how pictures are scaled for it. It also holds the list a screen hands to the next one (the local
 * media of a folder, or a media server's items) with the position tapped.
 */
public final class ConnectionController {
    private static volatile ConnectionController instance;
    private volatile CastEvent model = new CastEvent();
    private volatile String customId = "0";
    private volatile ArrayList<MediaFile> localMedias;
    private volatile List items = new ArrayList();
    private volatile int currentPosition;

    private ConnectionController() {
    }

    public static ConnectionController getInstance() {
        if (instance == null) {
            synchronized (ConnectionController.class) {
                if (instance == null) {
                    instance = new ConnectionController();
                }
            }
        }
        return instance;
    }

    public void post(CastEvent event) {
        model = event;
    }

    public CastEvent getModel() {
        return model;
    }

    /**
     * A null or empty id resets to "0", a box with no customer id.
     */
    public void setCustomId(String customId) {
        this.customId = customId == null || customId.trim().isEmpty() ? "0" : customId;
    }

    public String getCustomId() {
        return customId;
    }

    /** The local media list the next screen shows, and the position tapped in it. */
    public void setLocalMedias(List<MediaFile> list, int position) {
        localMedias = list == null ? null : new ArrayList<>(list);
        currentPosition = position;
    }

    public ArrayList<MediaFile> getLocalMedias() {
        return localMedias;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** A media server's item list (the DLNA player walks it), and the position tapped in it. */
    public void setContentList(List list, int position) {
        items = list == null ? new ArrayList() : new ArrayList(list);
        currentPosition = position;
    }

    public List getItems() {
        return items;
    }
}
