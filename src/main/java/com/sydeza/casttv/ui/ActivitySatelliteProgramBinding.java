/*
 * View binding for the satellite program screen, with a FrameLayout root and a single
 * FragmentContainerView. inflate inflates the layout and passes it to bind. bind looks up the one
 * container id below the root and throws if it is missing. Unlike the other bindings here, it
 * carries no nullness annotations, though bind still never returns with a null field.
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
 * Binds activity_satellite_program: the NavHost of the satellite_navigation graph.
 */
public final class ActivitySatelliteProgramBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FragmentContainerView satelliteContainerView;

    private ActivitySatelliteProgramBinding(FrameLayout rootView, FragmentContainerView satelliteContainerView) {
        this.rootView = rootView;
        this.satelliteContainerView = satelliteContainerView;
    }

    public static ActivitySatelliteProgramBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySatelliteProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so the root gets the parent's layout params; a
        // null parent with attachToParent true throws at addView.
        View root = inflater.inflate(LayoutResources.activity_satellite_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySatelliteProgramBinding bind(View rootView) {
        int id = ViewIds.satellite_container_view;
        // findChildViewById searches only the root's descendants, so the container cannot be the
        // root itself.
        FragmentContainerView view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message names the missing id in its package:id/name form.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new ActivitySatelliteProgramBinding((FrameLayout) rootView, view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
