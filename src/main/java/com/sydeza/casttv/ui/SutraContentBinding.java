/*
 * Inflates or wraps the sutra-content layout and looks up its six child views once, so a screen
 * can reach them as fields. bind checks each id in a fixed order and stops at the first one
 * missing, throwing with that view's resource name. inflate always inflates without attaching and
 * adds the root to the parent itself only when asked, then passes it to bind. The root must be a
 * LinearLayout, since bind casts it.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_sutra_content: back and favourites buttons, the chapter title, prev/next and the
 * list of the chapter's verses.
 */
public final class SutraContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView favoritesButton;
    public final TextView contentTitle;
    public final TextView prevButton;
    public final TextView nextButton;
    public final RecyclerView relatedList;

    private SutraContentBinding(LinearLayout rootView, ImageView backButton, TextView favoritesButton, TextView contentTitle,
                                TextView prevButton, TextView nextButton, RecyclerView relatedList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.favoritesButton = favoritesButton;
        this.contentTitle = contentTitle;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.relatedList = relatedList;
    }

    public static SutraContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false the parent still supplies layout params for the root, but only addView
        // below attaches it.
        View root = inflater.inflate(LayoutResources.fragment_sutra_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SutraContentBinding bind(View rootView) {
        int id;
        // Any break jumps past the return to the throw; id always holds the id last tried, so when
        // sutra_favor is absent the message names sutra_favor and no view after it is searched.
        missingId:
        {
            id = ViewIds.iconBack;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = ViewIds.sutra_favor;
            TextView favoritesButton = ViewBindings.findChildViewById(rootView, id);
            if (favoritesButton == null) {
                break missingId;
            }
            id = ViewIds.title;
            TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }
            id = ViewIds.previous_btn;
            TextView prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }
            id = ViewIds.next_btn;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            // The verse list is looked up under ViewIds.fm_audio_list_view.
            id = ViewIds.fm_audio_list_view;
            RecyclerView relatedList = ViewBindings.findChildViewById(rootView, id);
            if (relatedList == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is some other layout type.
            return new SutraContentBinding((LinearLayout) rootView, backButton, favoritesButton, contentTitle,
                    prevButton, nextButton, relatedList);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
