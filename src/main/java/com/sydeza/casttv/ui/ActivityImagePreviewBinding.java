/*
 * Binds the image preview layout: inflate builds the view tree and passes it to bind, which looks
 * up two floating action buttons, the SpeedRecyclerView and the toolbar, then wraps the toolbar in
 * its own ToolbarBinding and returns one holder for all of them. Lookups stop at the first missing
 * ID and throw, so a returned binding never holds a null view.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydeza.recyclerview.SpeedRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImagePreviewBinding implements ViewBinding {
    public final FloatingActionButton imageCastButton;
    public final SpeedRecyclerView imagePreviewRecyclerView;
    public final FloatingActionButton remoteControlButton;
    /**
     * The inflated root itself. bind casts it to FrameLayout, so the layout's top element must be
     * a FrameLayout or the cast throws ClassCastException.
     */
    private final FrameLayout rootView;
    public final ToolbarBinding toolbarBinding;

    private ActivityImagePreviewBinding(FrameLayout rootView,
                                        FloatingActionButton imageCastButton,
                                        FloatingActionButton remoteControlButton,
                                        SpeedRecyclerView imagePreviewRecyclerView,
                                        ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.imageCastButton = imageCastButton;
        this.remoteControlButton = remoteControlButton;
        this.imagePreviewRecyclerView = imagePreviewRecyclerView;
        this.toolbarBinding = toolbarBinding;
    }

    public static ActivityImagePreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityImagePreviewBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout parameters
        // from the parent without adding the view. The view is added afterwards only when
        // attachToParent asks for it.
        View root = inflater.inflate(LayoutResources.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityImagePreviewBinding bind(View rootView) {
        int id;
        // Each step assigns id before its lookup, so breaking out of this block leaves id set to
        // the first view that was not found. Views after it are not checked.
        missingId:
        {
            id = ViewIds.fm_image_cast;
            FloatingActionButton imageCastButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (imageCastButton == null) {
                break missingId;
            }

            id = ViewIds.fm_remote_control;
            FloatingActionButton remoteControlButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (remoteControlButton == null) {
                break missingId;
            }

            id = ViewIds.image_preview_recycler_view;
            SpeedRecyclerView imagePreviewRecyclerView = (SpeedRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (imagePreviewRecyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBinding == null) {
                break missingId;
            }
            // The toolbar view goes through ToolbarBinding.bind, and the resulting nested binding
            // is stored rather than the raw view.
            ToolbarBinding binding = ToolbarBinding.bind(toolbarBinding);

            return new ActivityImagePreviewBinding((FrameLayout) rootView, imageCastButton,
                                                   remoteControlButton, imagePreviewRecyclerView,
                                                   binding);
        }
        // The numeric ID is turned into its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
