package com.sydeza.casttv.ui;

/**
 * Process-wide state of the cast in progress: the media the HTTP server serves next (posted as a
 * CastEvent before the play packet goes out) and the selected box's customer id, which decides
 * how pictures are scaled for it.
 */
public final class ConnectionController {
    private static volatile ConnectionController instance;
    private volatile CastEvent model = new CastEvent();
    private volatile String customId = "0";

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
}
