/*
 * Binds the favourite-group dialog layout by doing its lookups in the constructor rather than in a
 * separate bind step. inflate builds the tree and passes it straight to that constructor.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_satellite_add_fav: the favourite groups to pick, with back and confirm.
 */
public final class DialogFavBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView backButton;
    public final TextView confirmButton;

    private DialogFavBinding(View root) {
        this.rootView = (LinearLayout) root;
        // Lookups run recycler_view, back, confirm_button in that order. The first missing one
        // throws from find, and no binding is made.
        this.recyclerView = find(root, ViewIds.recycler_view);
        this.backButton = find(root, ViewIds.back);
        this.confirmButton = find(root, ViewIds.confirm_button);
    }

    /**
     * T is inferred from the field being assigned, so a view of another class fails with
     * ClassCastException at that assignment rather than here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static DialogFavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand when asked. In that case parent must be
        // non-null.
        View root = inflater.inflate(LayoutResources.fragment_satellite_add_fav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogFavBinding(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
