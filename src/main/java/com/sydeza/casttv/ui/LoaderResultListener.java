package com.sydeza.casttv.ui;

import java.util.List;

/** Receives the media folders a MediaLoaderCallbacks load found (null when none was read). */
public interface LoaderResultListener {
    void onResult(List<ImageDirectory> list);
}
