/*
 * Binds the satellite screen layout: a LinearLayout root with six required children. These are
 * back, search field, clear, favourite, list and prompt. Only the three-argument inflate exists,
 * and it adds the root to the parent itself when asked. bind hands the root to the constructor,
 * which looks up the children through find in field order. The first absent ID throws, and the
 * children after it are not looked up.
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
 * Binds fragment_satellite: back, search field with its clear button, favourites, the satellite
 * list and the prompt over it.
 */
public final class FragmentSatelliteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final EditText search;
    public final TextView clearButton;
    public final TextView favoriteButton;
    public final RecyclerView recyclerView;
    public final PromptView stateLayout;

    private FragmentSatelliteBinding(View root) {
        // Casting first means a non-LinearLayout root fails before any child lookup.
        this.rootView = (LinearLayout) root;
        this.backButton = find(root, ViewIds.back);
        this.search = find(root, ViewIds.search);
        this.clearButton = find(root, ViewIds.search_clear);
        this.favoriteButton = find(root, ViewIds.satellite_favor);
        this.recyclerView = find(root, ViewIds.recycler_view);
        this.stateLayout = find(root, ViewIds.prompt_view);
    }

    /**
     * The return type is taken from the assigned field, so a view of the wrong class under an ID
     * throws ClassCastException at that field's assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * A null parent with attachToParent true throws at addView.
     */
    public static FragmentSatelliteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_satellite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSatelliteBinding bind(View rootView) {
        return new FragmentSatelliteBinding(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
