/*
 * Holds typed references to the four child views of a video list item whose root is a
 * LinearLayout. Both inflate methods build the layout from LayoutResources.list_item_video and
 * pass the result to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The public view fields are set once in
 * the private constructor and are final.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydeza.casttv.ui.customize.ScrollTextView;
import com.sydeza.casttv.ui.customize.SquaredImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoListItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final SquaredImageView image;

    public final ImageView previewVideoPlay;

    public final TextView videoDuration;

    public final ScrollTextView videoName;

    private VideoListItemBinding(LinearLayout rootView, SquaredImageView image, ImageView previewVideoPlay, TextView videoDuration, ScrollTextView videoName) {
        this.rootView = rootView;
        this.image = image;
        this.previewVideoPlay = previewVideoPlay;
        this.videoDuration = videoDuration;
        this.videoName = videoName;
    }

    /**
     * i holds the id currently being looked up, so when a lookup returns null the exception names
     * that id. Example: if video_duration is absent, image and preview_video_play have already
     * been found, and the message gives video_duration's resource name.
     */
    public static VideoListItemBinding bind(View rootView) {
        int i = ViewIds.image;
        SquaredImageView squaredImageView = (SquaredImageView) ViewBindings.findChildViewById(rootView, i);
        if (squaredImageView != null) {
            i = ViewIds.preview_video_play;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (imageView != null) {
                i = ViewIds.video_duration;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    i = ViewIds.video_name;
                    ScrollTextView scrollTextView = (ScrollTextView) ViewBindings.findChildViewById(rootView, i);
                    if (scrollTextView != null) {
                        // The cast requires the root view to be a LinearLayout; any other root
                        // type fails here with ClassCastException.
                        return new VideoListItemBinding((LinearLayout) rootView, squaredImageView, imageView, textView, scrollTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static VideoListItemBinding inflate(LayoutInflater inflater) {
        // Builds a detached item with no parent and no layout params taken from one.
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VideoListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so layout params still come
        // from parent while bind receives the item root itself rather than the parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutResources.list_item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
