/*
 * Typed views for the program list screen: a back button, a search field with its clear button, a
 * menu button, two sort buttons, the list and a PromptView. The constructor casts the root to
 * LinearLayout and resolves each id through find in field order; the first missing id throws a
 * NullPointerException with its resource name. inflate creates fragment_sat_program unattached,
 * then forwards to bind.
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
 * Binds fragment_sat_program.
 */
public final class SatProgramBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView backButton;
    public final EditText searchEdit;
    public final TextView clearSearchButton;
    public final TextView moreButton;
    public final TextView ascendingButton;
    public final TextView descendingButton;
    public final RecyclerView recyclerView;
    public final PromptView promptView;

    private SatProgramBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.backButton = find(root, ViewIds.back);
        this.searchEdit = find(root, ViewIds.search);
        this.clearSearchButton = find(root, ViewIds.search_clear);
        this.moreButton = find(root, ViewIds.menu);
        // Fields and ids are paired only in this constructor: ascendingButton takes satellite_tv
        // and descendingButton takes satellite_radio. Swapping the ids here swaps which view each
        // button field refers to for callers.
        this.ascendingButton = find(root, ViewIds.satellite_tv);
        this.descendingButton = find(root, ViewIds.satellite_radio);
        this.recyclerView = find(root, ViewIds.recycler_view);
        this.promptView = find(root, ViewIds.prompt_view);
    }

    /**
     * T comes from the assigned field, so the cast is unchecked here; a view whose class does not
     * match its field, such as a PromptView id holding another view, throws ClassCastException in
     * the constructor.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static SatProgramBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SatProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the root passed to bind the layout's LinearLayout;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(LayoutResources.fragment_sat_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SatProgramBinding bind(View rootView) {
        return new SatProgramBinding(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
