package com.sydeza.casttv.ui;

import java.util.List;

/** Receives the cameras the discovery service has found so far. */
public interface CameraListView {
    void onCameraListChanged(List<CameraItem> cameras);
}
