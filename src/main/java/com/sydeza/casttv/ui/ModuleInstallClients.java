/*
 * A factory returning a ModuleInstallClient backed by zay for the given Context, with a new
 * instance on each call.
 */
package com.sydeza.casttv.ui;

import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import android.content.Context;

import com.google.android.gms.common.moduleinstall.internal.zay;

 public abstract class ModuleInstallClients {

    public static ModuleInstallClient create(Context context) {
        return new zay(context);
    }
}
