/*
 * Inflates or wraps one verse row and finds its text, favourite icon and divider, exposing them as
 * fields. inflate never lets the inflater attach; it adds the root to the parent only when asked
 * and then calls bind. bind searches the three ids in order, throws on the first missing one and
 * casts the root to ConstraintLayout.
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
 * Binds item_sutra_fav: one verse row (text, favourite icon, divider).
 */
public final class SutraFavBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView sutraFavContent;
    public final ImageView suFavImg;
    public final View splitLine;

    private SutraFavBinding(ConstraintLayout rootView, TextView sutraFavContent, ImageView suFavImg, View splitLine) {
        this.rootView = rootView;
        this.sutraFavContent = sutraFavContent;
        this.suFavImg = suFavImg;
        this.splitLine = splitLine;
    }

    public static SutraFavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.item_sutra_fav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SutraFavBinding bind(View rootView) {
        int id;
        // id keeps the id last searched, so the exception names the first absent view, such as
        // su_fav_img when the text view was found but the icon was not.
        missingId:
        {
            id = ViewIds.sutra_fav_content;
            TextView sutraFavContent = ViewBindings.findChildViewById(rootView, id);
            if (sutraFavContent == null) {
                break missingId;
            }
            id = ViewIds.su_fav_img;
            ImageView suFavImg = ViewBindings.findChildViewById(rootView, id);
            if (suFavImg == null) {
                break missingId;
            }
            id = ViewIds.split_line;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }
            // Reached only when all three views were found; a root of another layout type throws
            // ClassCastException here.
            return new SutraFavBinding((ConstraintLayout) rootView, sutraFavContent, suFavImg, splitLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
