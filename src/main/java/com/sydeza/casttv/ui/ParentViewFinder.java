/*
 * Step function for generateSequence in the NavController search: it returns a view's parent, or
 * null when the parent is not a View, such as the view root, which ends the sequence.
 */
package com.sydeza.casttv.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.view.ViewParent;

final class ParentViewFinder extends Lambda implements Function1 {
    public static final ParentViewFinder INSTANCE = new ParentViewFinder();

    ParentViewFinder() {
        super(1);
    }


    public final View getParentView(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ViewParent parent = it.getParent();
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }


    @Override
    public Object invoke(Object view) {
        return getParentView((View) view);
    }
}
