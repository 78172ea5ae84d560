/*
 * Mapping step for the NavController search: for each view in the ancestor sequence, it returns
 * that view's own tagged controller or null, and null entries are skipped by mapNotNull.
 */
package com.sydeza.casttv.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;

import androidx.navigation.NavController;

final class NavControllerFinder extends Lambda implements Function1 {
    public static final NavControllerFinder INSTANCE = new NavControllerFinder();

    NavControllerFinder() {
        super(1);
    }

    public final NavController findNavController(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return NavControllerUtil.lookupNavController(NavControllerUtil.INSTANCE, it);
    }

    @Override
    public Object invoke(Object view) {
        return findNavController((View) view);
    }
}
