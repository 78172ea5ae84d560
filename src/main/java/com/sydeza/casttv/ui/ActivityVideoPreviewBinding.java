/*
 * View binding for the video preview screen, exposing its seek bar, time labels, status text, two
 * floating action buttons, nested toolbar binding and a SpeedRecyclerView under a FrameLayout
 * root. inflate creates the view tree and passes it to bind, which resolves every child by id
 * before any binding object is built, so a partly found layout never yields a binding.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydeza.recyclerview.SpeedRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVideoPreviewBinding implements ViewBinding {
    /**
     * Root returned by getRoot; it is the view passed to bind, cast to FrameLayout.
     */
    private final FrameLayout rootView;
    public final SeekBar seekBar;
    public final TextView currentTime;
    public final LinearLayout controllerLayoutBottom;
    public final TextView totalTime;

    public final TextView statusButton;

    public final FloatingActionButton remoteControlButton;

    public final FloatingActionButton videoCastButton;

    /**
     * Binding for the included toolbar, created from the child view found under ViewIds.toolbar.
     */
    public final ToolbarBinding toolbarBinding;

    public final SpeedRecyclerView previewRecyclerView;

    /**
     * Parameters arrive in the order bind resolves them: seek bar, current time, bottom layout,
     * total time, status text, remote-control button, cast button, toolbar, recycler view.
     */
    private ActivityVideoPreviewBinding(FrameLayout frameLayout, SeekBar seekBar, TextView textView, LinearLayout linearLayout, TextView textView2, TextView textView3, FloatingActionButton floatingActionButton, FloatingActionButton floatingActionButton2, ToolbarBinding toolbarBinding, SpeedRecyclerView speedRecyclerView) {
        this.rootView = frameLayout;
        this.seekBar = seekBar;
        this.currentTime = textView;
        this.controllerLayoutBottom = linearLayout;
        this.totalTime = textView2;
        this.statusButton = textView3;
        this.remoteControlButton = floatingActionButton;
        this.videoCastButton = floatingActionButton2;
        this.toolbarBinding = toolbarBinding;
        this.previewRecyclerView = speedRecyclerView;
    }

    /**
     * Each lookup overwrites i just before it runs, so when a lookup returns null the shared throw
     * at the end names exactly that id. For example, if every view is found except the cast
     * button, i still holds fm_video_cast and the message reports that resource.
     */
    public static ActivityVideoPreviewBinding bind(View view) {
        int i = ViewIds.controller_bottom_seek_progress;
        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, i);
        if (seekBar != null) {
            i = ViewIds.controller_current;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.controller_layout_bottom;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = ViewIds.controller_total;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = ViewIds.controller_video_status_btn;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = ViewIds.fm_remote_control;
                            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                            if (floatingActionButton != null) {
                                i = ViewIds.fm_video_cast;
                                FloatingActionButton floatingActionButton2 = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                                if (floatingActionButton2 != null) {
                                    i = ViewIds.toolbar;
                                    // The toolbar is found as a plain View and wrapped by
                                    // ToolbarBinding.bind rather than cast, since this binding
                                    // stores a ToolbarBinding, not a view.
                                    View a2 = ViewBindings.findChildViewById(view, i);
                                    if (a2 != null) {
                                        ToolbarBinding bind = ToolbarBinding.bind(a2);
                                        i = ViewIds.video_preview_recycler_view;
                                        SpeedRecyclerView speedRecyclerView = (SpeedRecyclerView) ViewBindings.findChildViewById(view, i);
                                        if (speedRecyclerView != null) {
                                            return new ActivityVideoPreviewBinding((FrameLayout) view, seekBar, textView, linearLayout, textView2, textView3, floatingActionButton, floatingActionButton2, bind, speedRecyclerView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the id left in i into the name
        // shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityVideoPreviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false so the returned view is the layout root, then adds
     * it by hand when attachToParent is true; viewGroup must then be non-null.
     */
    public static ActivityVideoPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutResources.activity_video_preview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
