/*
 * Inflates or wraps one chapter row and finds its title, subtitle and divider, exposing them as
 * fields. inflate inflates without attaching, attaches the root itself only when asked and then
 * calls bind. bind searches the three ids in order, throws on the first one missing and requires a
 * ConstraintLayout root.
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
 * Binds sutra_menu_item: one chapter row (title, subtitle, divider).
 */
public final class SutraMenuBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView sutraMenuTitle;
    public final TextView sutraMenuSubtitle;
    public final View splitLine;

    private SutraMenuBinding(ConstraintLayout rootView, TextView sutraMenuTitle, TextView sutraMenuSubtitle, View splitLine) {
        this.rootView = rootView;
        this.sutraMenuTitle = sutraMenuTitle;
        this.sutraMenuSubtitle = sutraMenuSubtitle;
        this.splitLine = splitLine;
    }

    public static SutraMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.sutra_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SutraMenuBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block, leaving id at the view not found, so the
        // message names exactly that view.
        missingId:
        {
            id = ViewIds.sutra_menu_title;
            TextView sutraMenuTitle = ViewBindings.findChildViewById(rootView, id);
            if (sutraMenuTitle == null) {
                break missingId;
            }
            id = ViewIds.sutra_menu_subtitle;
            TextView sutraMenuSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sutraMenuSubtitle == null) {
                break missingId;
            }
            // The divider id is the same split_line that the verse row uses.
            id = ViewIds.split_line;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }
            // Built only after every view was found; another root type fails this cast.
            return new SutraMenuBinding((ConstraintLayout) rootView, sutraMenuTitle, sutraMenuSubtitle, splitLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
