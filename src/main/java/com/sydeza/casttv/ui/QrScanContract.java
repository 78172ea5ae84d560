/*
 * ActivityResultContract that launches ScanQRActivity with no input and converts its result code
 * into a ScanResult.
 */
package com.sydeza.casttv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class QrScanContract extends ActivityResultContract<Void, ScanResult> {
    @Override
    public Intent createIntent(Context context, Void input) {
        return newIntent(context, input);
    }

    public Intent newIntent(Context context, Void input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(context, ScanQRActivity.class);
    }

    /**
     * RESULT_OK gives Success with the content from the intent, and 2 gives MissingPermission.
     * RESULT_CANCELED gives Canceled, and 3 gives an Error carrying the intent's error. Any other
     * code gives an Error such as "Unknown activity result code 5".
     */
    @Override
    public ScanResult parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK)
        {
            return new ScanResult.Success(ScanResultExtras.getContent(intent));
        }
        if (resultCode == 2) {
            return ScanResult.MissingPermission.INSTANCE;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return ScanResult.Canceled.INSTANCE;
        }
        if (resultCode != 3) {
            return new ScanResult.Error(
                    new IllegalStateException("Unknown activity result code " + resultCode));
        }
        return new ScanResult.Error(
                ScanResultExtras.getError(intent));
    }
}
