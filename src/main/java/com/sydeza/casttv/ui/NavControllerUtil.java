/*
 * Finds the NavController attached to a view or any ancestor through the navigation library's view
 * tag, and can set that tag. findNavController lazily walks upward with ParentViewFinder, maps
 * each view through NavControllerFinder back into findNavControllerOnView, and takes the first
 * non-null result.
 */
package com.sydeza.casttv.ui;

import android.view.View;

import androidx.navigation.NavController;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class NavControllerUtil {
    public static final NavControllerUtil INSTANCE = new NavControllerUtil();

    private NavControllerUtil(){}

    public static final NavController lookupNavController(NavControllerUtil util, View view) {
        return util.findNavControllerOnView(view);
    }

    public static final NavController findNavController(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        NavController navController = INSTANCE.findNavControllerInParents(view);
        if (navController != null) {
            return navController;
        }
        // Reached when neither the view nor any View ancestor yields a controller, which includes
        // a weak reference whose controller has been collected.
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    private final NavController findNavControllerInParents(View view) {
        NavController c = (NavController) SequencesKt.firstOrNull(SequencesKt.mapNotNull(SequencesKt.generateSequence(view, ParentViewFinder.INSTANCE),NavControllerFinder.INSTANCE));
        return c;
    }

    /**
     * The tag may hold the controller directly or through a WeakReference; a cleared reference or
     * any other tag type gives null, so the search moves on to the parent.
     */
    private final NavController findNavControllerOnView(View view) {
        Object tag=view.getTag(androidx.navigation.R.id.nav_controller_view_tag);
        if(tag instanceof WeakReference){
           WeakReference weakReference = (WeakReference) tag;
           return (NavController) weakReference.get();
        } else if(tag instanceof NavController){
            return (NavController) tag;
        }
      return null;
    }

    /**
     * Stores the controller as a strong tag; passing null clears it.
     */
    public static final void setNavController(View view, NavController navController) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setTag(androidx.navigation.R.id.nav_controller_view_tag, navController);
    }
}
