/*
 * Binds the fav fragment layout: inflate builds the view tree, and bind looks up a RelativeLayout,
 * a TextView, a RecyclerView, an ImageView and a PromptView under the root and returns them in one
 * holder. Any missing view ends the lookup and throws a NullPointerException naming its resource.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.customize.PromptView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSutraFavBinding implements ViewBinding {
    public final RelativeLayout aboutControlLayout;
    public final TextView deviceTitle;
    public final RecyclerView fmAudioListView;
    public final ImageView iconBack;
    /**
     * The root layout. bind casts it to FrameLayout, so the inflated layout must have a
     * FrameLayout at its top.
     */
    private final FrameLayout rootView;
    public final PromptView promptView;

    private FragmentSutraFavBinding(FrameLayout rootView,
                                    RelativeLayout aboutControlLayout,
                                    TextView deviceTitle,
                                    RecyclerView fmAudioListView,
                                    ImageView iconBack,
                                    PromptView promptView) {
        this.rootView = rootView;
        this.aboutControlLayout = aboutControlLayout;
        this.deviceTitle = deviceTitle;
        this.fmAudioListView = fmAudioListView;
        this.iconBack = iconBack;
        this.promptView = promptView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container itself.
     */
    public static FragmentSutraFavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSutraFavBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // When a parent is given, it only supplies layout parameters here. Attaching happens
        // explicitly below, and only when requested.
        View root = inflater.inflate(LayoutResources.fragment_sutra_fav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSutraFavBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order and id is updated before each one. A break therefore leaves
        // id pointing at the first absent view.
        missingId:
        {
            id = ViewIds.aboutControlLayout;
            RelativeLayout aboutControlLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (aboutControlLayout == null) {
                break missingId;
            }

            id = ViewIds.deviceTitle;
            TextView deviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceTitle == null) {
                break missingId;
            }

            id = ViewIds.fm_audio_list_view;
            RecyclerView fmAudioListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (fmAudioListView == null) {
                break missingId;
            }

            id = ViewIds.iconBack;
            ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }

            id = ViewIds.prompt_view;
            // The view with this ID must actually be a PromptView, or the cast throws
            // ClassCastException instead of the missing-view error.
            PromptView promptView = (PromptView) ViewBindings.findChildViewById(rootView, id);
            if (promptView == null) {
                break missingId;
            }

            return new FragmentSutraFavBinding((FrameLayout) rootView, aboutControlLayout,
                                               deviceTitle, fmAudioListView, iconBack, promptView);
        }
        // Converts the failing ID to its resource name so the message identifies which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
