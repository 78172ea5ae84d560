/*
 * Declares a background IntentService named for its worker thread; its handler receives each
 * started intent there and returns nothing.
 */
package com.sydeza.casttv.communication;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

public class NetWorkService extends IntentService {
    public NetWorkService() {
        super("NetWorkService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
