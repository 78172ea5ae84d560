/*
 * Holds the edit screen's single RecyclerView. The constructor casts the root to FrameLayout and
 * throws a NullPointerException naming recycler_view when the list is absent, so bind never
 * returns a binding with a null list. inflate builds fragment_sat_pro_edit and forwards the root
 * to bind.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_sat_pro_edit: the programs of the favourite group being edited.
 */
public final class SatProEditBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private SatProEditBinding(View root) {
        this.rootView = (FrameLayout) root;
        // The final field is assigned first and checked right after, so the failure stays inside
        // the constructor and no half-built binding is returned.
        this.recyclerView = ViewBindings.findChildViewById(root, ViewIds.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ViewIds.recycler_view)));
        }
    }

    public static SatProEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SatProEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind receives the FrameLayout; attaching requires a
        // non-null parent.
        View root = inflater.inflate(LayoutResources.fragment_sat_pro_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SatProEditBinding bind(View rootView) {
        return new SatProEditBinding(rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
