/*
 * Binds the favourite-program layout: inflate inflates it without attaching, adds the root to
 * parent itself when asked, then hands the root to bind, which runs the constructor. The
 * constructor casts the root to LinearLayout and fetches each of the five children through find.
 * If a child is absent, binding fails at once with an exception naming that child.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeza.casttv.ui.customize.PromptView;

/**
 * Binds fragment_sat_program_fav.
 */
public final class SatProgramFavBinding implements ViewBinding {
    /**
     * Cast from the inflated root, so a layout whose root is another view type fails here with
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final TextView addButton;
    public final EditText search;
    public final TextView clearButton;
    public final RecyclerView recyclerView;
    public final PromptView promptView;

    private SatProgramFavBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.addButton = find(root, ViewIds.addBtn);
        this.search = find(root, ViewIds.search);
        this.clearButton = find(root, ViewIds.search_clear);
        this.recyclerView = find(root, ViewIds.recycler_view);
        this.promptView = find(root, ViewIds.prompt_view);
    }

    /**
     * T is inferred from the field being assigned, so a view of the wrong class fails with
     * ClassCastException at that assignment. An absent id throws NullPointerException naming the
     * resource instead.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static SatProgramFavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SatProgramFavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets its layout params; attaching happens below. With
        // attachToParent true and a null parent, addView throws.
        View root = inflater.inflate(LayoutResources.fragment_sat_program_fav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SatProgramFavBinding bind(View rootView) {
        return new SatProgramFavBinding(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
