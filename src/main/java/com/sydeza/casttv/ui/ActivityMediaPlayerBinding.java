/*
 * View binding for the media player layout: inflate builds the view tree, bind looks up its
 * fragment container, and the binding keeps that container and the ConstraintLayout root. Both
 * inflate overloads end in bind, so a layout without the container fails the same way whichever
 * entry point is used.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMediaPlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FragmentContainerView fragmentContainerView;

    private ActivityMediaPlayerBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.rootView = constraintLayout;
        this.fragmentContainerView = fragmentContainerView;
    }

    /**
     * Casts the passed view to ConstraintLayout, so it must be the layout's root; a missing
     * fragment_container_view raises NullPointerException naming that resource.
     */
    public static ActivityMediaPlayerBinding bind(View view) {
        int i = ViewIds.fragment_container_view;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView == null) {
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ActivityMediaPlayerBinding((ConstraintLayout) view, fragmentContainerView);
    }

    public static ActivityMediaPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching, then adds the view itself when attachToParent is true, so
     * viewGroup must be non-null in that case.
     */
    public static ActivityMediaPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutResources.activity_media_player, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
