/*
 * Binds the update screen layout: inflate creates the view tree and passes it to bind, which finds
 * ten child views by ID and stores them in one immutable holder. These are three version texts,
 * two progress texts, three buttons, a title and the toolbar. Lookups run in a fixed order and
 * stop at the first one that returns null, which is reported by resource name in a
 * NullPointerException. Otherwise the root is cast to ConstraintLayout and exposed through
 * getRoot.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUpdateBinding implements ViewBinding {
    public final TextView currentVersionText;
    public final AppCompatButton downloadAllButton;
    public final AppCompatButton downloadAppButton;
    public final TextView downloadProgressStrView;
    public final TextView downloadProgressView;
    public final TextView newVersionCodeView;
    public final TextView newVersionLogView;
    private final ConstraintLayout rootView;
    public final TextView titleView;
    public final Toolbar toolbar;
    public final AppCompatButton upgradeCancelButton;

    /**
     * Parameter order differs from field declaration order, with downloadProgressView ahead of
     * downloadProgressStrView. Because both are TextView, swapping these two arguments would still
     * compile, so callers must follow this order.
     */
    private ActivityUpdateBinding(ConstraintLayout rootView,
                                  TextView currentVersionText,
                                  AppCompatButton downloadAllButton,
                                  AppCompatButton downloadAppButton,
                                  TextView downloadProgressView,
                                  TextView downloadProgressStrView,
                                  TextView newVersionCodeView,
                                  TextView newVersionLogView,
                                  TextView titleView,
                                  Toolbar toolbar,
                                  AppCompatButton upgradeCancelButton) {
        this.rootView = rootView;
        this.currentVersionText = currentVersionText;
        this.downloadAllButton = downloadAllButton;
        this.downloadAppButton = downloadAppButton;
        this.downloadProgressView = downloadProgressView;
        this.downloadProgressStrView = downloadProgressStrView;
        this.newVersionCodeView = newVersionCodeView;
        this.newVersionLogView = newVersionLogView;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.upgradeCancelButton = upgradeCancelButton;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static ActivityUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUpdateBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater itself never attaches the view. It is added to parent only when
        // attachToParent is true, and then bound.
        View root = inflater.inflate(LayoutResources.activity_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUpdateBinding bind(View rootView) {
        int id;
        // Leaving this block early skips the constructor and falls through to the error path
        // below, with id naming the view that was not found.
        missingId:
        {
            // Each lookup writes its ID into id first, so the value stays current whichever check
            // fails.
            id = ViewIds.currentVersionCode;
            TextView currentVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentVersionText == null) {
                break missingId;
            }

            id = ViewIds.download_all_button;
            // Each cast assumes the layout declares the ID with the matching widget type. A
            // mismatch throws ClassCastException here rather than the missing-view error.
            AppCompatButton downloadAllButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (downloadAllButton == null) {
                break missingId;
            }

            id = ViewIds.download_app_button;
            AppCompatButton downloadAppButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (downloadAppButton == null) {
                break missingId;
            }

            id = ViewIds.downloadProgress;
            TextView downloadProgressView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressView == null) {
                break missingId;
            }

            id = ViewIds.downloadProgressStr;
            TextView downloadProgressStrView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressStrView == null) {
                break missingId;
            }

            id = ViewIds.newVersionCode;
            TextView newVersionCodeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newVersionCodeView == null) {
                break missingId;
            }

            id = ViewIds.newVersionLog;
            TextView newVersionLogView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newVersionLogView == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Unlike the image preview binding, the toolbar here is stored as a plain Toolbar view
            // with no nested binding.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.upgrade_cancel;
            AppCompatButton upgradeCancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (upgradeCancelButton == null) {
                break missingId;
            }

            // All ten views were found. The root cast requires the layout's top element to be a
            // ConstraintLayout.
            return new ActivityUpdateBinding((ConstraintLayout) rootView, currentVersionText,
                                             downloadAllButton, downloadAppButton,
                                             downloadProgressView, downloadProgressStrView,
                                             newVersionCodeView, newVersionLogView, titleView,
                                             toolbar, upgradeCancelButton);
        }
        // getResourceName turns the numeric ID into a readable name for the message. It can itself
        // throw if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
