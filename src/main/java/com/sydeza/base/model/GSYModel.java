package com.sydeza.base.model;

import java.util.Map;

/**
 * What a player is opened with: the URL and the request headers.
 */
public class GSYModel {
    public final String url;
    public final Map<String, String> mapHeadData;

    public GSYModel(String url, Map<String, String> mapHeadData) {
        this.url = url;
        this.mapHeadData = mapHeadData;
    }
}
