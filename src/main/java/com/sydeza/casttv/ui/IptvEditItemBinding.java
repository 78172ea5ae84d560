/*
 * Binds item_iptv_layout, one row of the IPTV list with its title, URL and check box. inflate
 * creates the root and passes it straight to the constructor, which resolves the three children
 * through find. Any missing child throws an exception carrying its resource name.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds item_iptv_layout: one IPTV entry's name and URL with its tick box.
 */
public final class IptvEditItemBinding implements ViewBinding {
    /**
     * The root must be a RelativeLayout, or the cast in the constructor throws.
     */
    private final RelativeLayout rootView;
    public final TextView iptvTitle;
    public final AppCompatCheckBox iptvCheckBox;
    public final TextView iptvUrl;

    private IptvEditItemBinding(View root) {
        this.rootView = (RelativeLayout) root;
        this.iptvTitle = find(root, ViewIds.iptv_title);
        this.iptvCheckBox = find(root, ViewIds.iptv_check_box);
        this.iptvUrl = find(root, ViewIds.iptv_url);
    }

    /**
     * T is inferred from the field being assigned, so a wrong view class fails with
     * ClassCastException at that field.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static IptvEditItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate with attachToParent false returns the row's own root, which the constructor
        // needs.
        View root = inflater.inflate(LayoutResources.item_iptv_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return new IptvEditItemBinding(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
