/*
 * Inflates or binds the item_satellite_fav row and keeps its root ConstraintLayout, title text and
 * favourite image. inflate inflates against the parent without attaching, adds the view itself
 * when asked, then calls bind. bind checks title before fav_image and reports the first one
 * missing by resource name.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds item_satellite_fav for the lists that show one title per row (satellites, favourite
 * groups), with the favourite mark.
 */
public final class ItemTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView title;
    public final ImageView favImage;

    private ItemTitleBinding(ConstraintLayout rootView, TextView title, ImageView favImage) {
        this.rootView = rootView;
        this.title = title;
        this.favImage = favImage;
    }

    /**
     * Only this three-argument form exists, and parent is used for addView when attachToParent is
     * true, so callers that attach must pass a parent.
     */
    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.item_satellite_fav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTitleBinding bind(View rootView) {
        TextView title = ViewBindings.findChildViewById(rootView, ViewIds.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.title)));
        }
        ImageView favImage = ViewBindings.findChildViewById(rootView, ViewIds.fav_image);
        if (favImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.fav_image)));
        }
        // The root must be the ConstraintLayout itself; any other type makes this cast throw
        // ClassCastException.
        return new ItemTitleBinding((ConstraintLayout) rootView, title, favImage);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
