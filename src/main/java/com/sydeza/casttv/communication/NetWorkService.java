package com.sydeza.casttv.communication;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

public class NetWorkService extends IntentService {
    protected NetWorkService() {
        super(null);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
