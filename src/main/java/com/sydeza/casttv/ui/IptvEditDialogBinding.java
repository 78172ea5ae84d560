/*
 * Binds fragment_input_dialog, the dialog for editing one IPTV entry. The constructor looks up
 * each field in turn through find. inflate builds the root and constructs the binding directly,
 * since there is no separate bind method. The first required view that is missing throws an
 * exception that names its resource.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_input_dialog: one IPTV entry's name and URL, each with its length counter.
 */
public final class IptvEditDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The counter view next to it shows the length of the text entered here.
     */
    public final EditText nameInput;
    public final TextView nameCount;
    public final EditText urlInput;
    public final TextView urlCount;
    public final TextView cancelBtn;
    public final TextView confirmBtn;

    /**
     * Lookups run in field order, so when several views are missing, only the name of the first
     * one is reported.
     */
    private IptvEditDialogBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.nameInput = find(root, ViewIds.iptv_edit_title_et);
        this.nameCount = find(root, ViewIds.iptv_edit_title_limit_tv);
        this.urlInput = find(root, ViewIds.iptv_edit_url_et);
        this.urlCount = find(root, ViewIds.iptv_edit_url_limit_tv);
        this.cancelBtn = find(root, ViewIds.iptv_edit_cancel);
        this.confirmBtn = find(root, ViewIds.iptv_edit_confirm);
    }

    /**
     * The type of T comes from the field being assigned. If a view has the wrong class, the error
     * appears as a ClassCastException where find is called.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static IptvEditDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IptvEditDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that this layout's root is returned. Attaching is done below only
        // when requested.
        View root = inflater.inflate(LayoutResources.fragment_input_dialog, parent, false);
        if (attachToParent) {
            // If parent is null and attachToParent is true, this throws a NullPointerException.
            parent.addView(root);
        }
        return new IptvEditDialogBinding(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
