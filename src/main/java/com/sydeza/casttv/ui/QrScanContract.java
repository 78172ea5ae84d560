package com.sydeza.casttv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class QrScanContract extends ActivityResultContract<Void, ScanResult> {
    @Override
    public Intent createIntent(Context context, Void input) {
        // The input carries nothing and is ignored.
        return newIntent(context, input);
    }

    public Intent newIntent(Context context, Void input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(context, ScanQRActivity.class);
    }

    @Override
    public ScanResult parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK)
        {
            ScanResult.Success success = new ScanResult.Success(ScanResultExtras.getContent(intent));
            return success;
        }
        // 2 and 3 are further codes from the scanner activity.
        if (resultCode == 2) {
            ScanResult.MissingPermission missingPermission = ScanResult.MissingPermission.INSTANCE;
            return missingPermission;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            ScanResult.Canceled canceled = ScanResult.Canceled.INSTANCE;
            return canceled;
        }
        // Any unrecognised code becomes an Error wrapping IllegalStateException. Only code 3 reads
        // the error from the intent extras.
        if (resultCode != 3) {
            ScanResult.Error unknown = new ScanResult.Error(
                    new IllegalStateException("Unknown activity result code " + resultCode));
            return unknown;
        }
        ScanResult.Error error = new ScanResult.Error(
                ScanResultExtras.getError(intent));
        return error;
    }
}
