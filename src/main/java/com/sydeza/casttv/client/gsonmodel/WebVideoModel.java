/*
 * A data holder filled from one JSON object whose keys are the upper-case field names. No setter
 * or constructor assigns the fields, so they get values only through reflection-based JSON
 * mapping. Any key missing from the entry leaves its field at Java's default of null. The getters
 * then return the fields as they are, without copies or defaults.
 */
package com.sydeza.casttv.client.gsonmodel;

import java.util.List;

/**
 * One entry of the JSON array that the page parser hands to parse_video_url.parseIVIVideoUrl.
 * The keys are the upper-case field names.
 */
public class WebVideoModel {
    /**
     * Renaming any of these fields changes the JSON key it is matched to, so the names must stay
     * as the incoming keys spell them.
     */
    private String M3U8;
    private String ID;
    private String ACTION;
    /**
     * The four list fields are handed out by their getters as the same list objects, so a caller
     * that edits one changes this model's state.
     */
    private List<String> URL;
    private List<String> PLAYLIST;
    private List<String> TIKTOK_USER;
    private String HEADER;
    private List<String> SUBTITLE;
    private String HOST;
    private String TYPE;
    private String REFRESH;
    private String NAME;
    private String IP;
    private String PORT;

    public String getM3U8() {
        return M3U8;
    }

    public String getId() {
        return ID;
    }

    public String getAction() {
        return ACTION;
    }

    public List<String> getUrl() {
        return URL;
    }

    public List<String> getPlaylist() {
        return PLAYLIST;
    }

    /**
     * Unlike its neighbours, this getter keeps the upper-case field name in its own name, so
     * callers must use this exact spelling.
     */
    public List<String> getTIKTOK_USER() {
        return TIKTOK_USER;
    }

    public String getHeader() {
        return HEADER;
    }

    public List<String> getSubtitle() {
        return SUBTITLE;
    }

    public String getHost() {
        return HOST;
    }

    public String getType() {
        return TYPE;
    }

    public String getRefresh() {
        return REFRESH;
    }

    public String getName() {
        return NAME;
    }

    public String getIp() {
        return IP;
    }

    public String getPort() {
        return PORT;
    }
}
