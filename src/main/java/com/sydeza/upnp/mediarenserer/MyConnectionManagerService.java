package com.sydeza.upnp.mediarenserer;

import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.model.ProtocolInfos;

/**
 * ConnectionManager of the renderer: it sources nothing and sinks the video, audio and image
 * streams that the box plays over HTTP.
 */
public class MyConnectionManagerService extends ConnectionManagerService {

    public MyConnectionManagerService() {
        super(new ProtocolInfos(),
                new ProtocolInfos("http-get:*:video/*:*,http-get:*:audio/*:*,http-get:*:image/*:*"));
    }
}
