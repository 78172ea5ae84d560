/*
 * Wraps the activity_sutra layout so callers get its root FrameLayout and its fragment container
 * without calling findViewById. inflate builds the view tree and passes it to bind, which looks up
 * the container and builds the holder. bind can also be used on its own with a view that is
 * already inflated.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_sutra: the NavHost of the sutra_navigation graph.
 */
public final class ActivitySutraBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FragmentContainerView sutraContainerView;

    private ActivitySutraBinding(FrameLayout rootView, FragmentContainerView sutraContainerView) {
        this.rootView = rootView;
        this.sutraContainerView = sutraContainerView;
    }

    public static ActivitySutraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySutraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding the view by hand gives one path for both cases.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutResources.activity_sutra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySutraBinding bind(View rootView) {
        int id = ViewIds.sutra_container_view;
        FragmentContainerView sutraContainerView = ViewBindings.findChildViewById(rootView, id);
        // A layout without the container fails here at once, with the missing id in the message,
        // instead of failing later at first use.
        if (sutraContainerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivitySutraBinding((FrameLayout) rootView, sutraContainerView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
