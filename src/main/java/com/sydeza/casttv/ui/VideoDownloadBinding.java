/*
 * Inflates or wraps one download-list row and finds its scrolling title and state text, exposing
 * them as fields. Both inflate overloads end in bind, which searches the two ids in order and
 * throws on the first one missing, naming it. The root is cast to ConstraintLayout, and the title
 * must be a ScrollTextView.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.ui.customize.ScrollTextView;

/**
 * View binding for item_video_download_layout, one row of the download list: title and state.
 */
public final class VideoDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollTextView itemVideoDownloadTitle;

  @NonNull
  public final TextView itemVideoDownloadState;

  private VideoDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollTextView itemVideoDownloadTitle, @NonNull TextView itemVideoDownloadState) {
    this.rootView = rootView;
    this.itemVideoDownloadTitle = itemVideoDownloadTitle;
    this.itemVideoDownloadState = itemVideoDownloadState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller has to add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.item_video_download_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDownloadBinding bind(@NonNull View rootView) {
    // The starting 0 is overwritten before any break, so the message always names a real id.
    int id = 0;
    missingId: {
      id = ViewIds.item_video_download_title;
      // The found view is cast to ScrollTextView on assignment; a plain TextView under this id
      // throws ClassCastException.
      ScrollTextView itemVideoDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDownloadTitle == null) {
        break missingId;
      }

      id = ViewIds.item_video_download_state;
      TextView itemVideoDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDownloadState == null) {
        break missingId;
      }

      return new VideoDownloadBinding((ConstraintLayout) rootView, itemVideoDownloadTitle, itemVideoDownloadState);
    }
    // Turns the id left by the failed lookup into its resource name, such as
    // item_video_download_state when only the title was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
