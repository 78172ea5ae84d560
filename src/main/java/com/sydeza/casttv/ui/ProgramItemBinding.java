/*
 * Gives one program row's six text views as typed fields. The private constructor looks up each
 * view through find, which throws a NullPointerException with the missing id's resource name at
 * the first absent view, so an instance exists only with every field set. inflate builds
 * item_satellite unattached, and bind wraps any root view, such as a recycled row.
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
 * Binds item_satellite as a program row: position, name, transponder and the fav/lock/skip marks.
 */
public final class ProgramItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView title;
    public final TextView anotherTitle;
    public final TextView favImg;
    public final TextView lockImg;
    public final TextView skipImg;
    public final TextView position;

    private ProgramItemBinding(View root) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException ahead of any missing-view error.
        this.rootView = (ConstraintLayout) root;
        this.title = find(root, ViewIds.title);
        this.anotherTitle = find(root, ViewIds.another_title);
        this.favImg = find(root, ViewIds.fav_img);
        this.lockImg = find(root, ViewIds.lock_img);
        this.skipImg = find(root, ViewIds.skip_img);
        this.position = find(root, ViewIds.position);
    }

    /**
     * The result is typed TextView, so each id must name a TextView, including the fav, lock and
     * skip marks; a view of another class throws ClassCastException here.
     */
    private static TextView find(View root, int id) {
        TextView view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static ProgramItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true requires a non-null
        // parent for addView.
        View root = inflater.inflate(LayoutResources.item_satellite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgramItemBinding bind(View rootView) {
        return new ProgramItemBinding(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
