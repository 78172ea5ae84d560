/*
 * Binds one transponder row: a ConstraintLayout root with a required title TextView. inflate
 * inflates without attaching, adds the root itself when asked, then calls bind. bind finds the
 * title or throws a NullPointerException naming its resource.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds item_satellite_frequency: one transponder row.
 */
public final class FrequencyItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView title;

    private FrequencyItemBinding(ConstraintLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public static FrequencyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.item_satellite_frequency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrequencyItemBinding bind(View rootView) {
        // The ID is read once for the lookup and once more for the error message, so both always
        // refer to the same view.
        TextView title = ViewBindings.findChildViewById(rootView, ViewIds.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.title)));
        }
        // The root is cast after the title check; a root of another type throws ClassCastException
        // here.
        return new FrequencyItemBinding((ConstraintLayout) rootView, title);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
