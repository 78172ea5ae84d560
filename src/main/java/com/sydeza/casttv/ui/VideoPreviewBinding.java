/*
 * Inflates or wraps a preview item and finds its preview image and play icon, exposing them as
 * fields. Both inflate overloads end in bind, which searches the two ids in order and throws on
 * the first missing one, naming it. The root is cast to RelativeLayout.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds item_video_preview_layout.
 */
public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView previewVideoPlay;

  private VideoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imagePreview, @NonNull ImageView previewVideoPlay) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.previewVideoPlay = previewVideoPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.item_video_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // Nested checks stand in for a labelled block: id is reassigned only once the image is found,
    // so the throw names image_preview if it is absent, otherwise preview_video_play.
    int id = ViewIds.image_preview;
    ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
    if (imagePreview != null) {
      id = ViewIds.preview_video_play;
      ImageView previewVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoPlay != null) {
        // Returned only when both views exist; a root of another type fails this cast.
        return new VideoPreviewBinding((RelativeLayout) rootView, imagePreview, previewVideoPlay);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
