/*
 * Gives typed access to the image, scrolling title, host and time views of one bookmark or history
 * row. inflate creates the row layout and always hands its root to bind. bind looks the four views
 * up by id in a fixed order and either builds the binding or throws with the first missing view's
 * resource name. The fields are set once and never change, so a holder can keep the binding for
 * the row's whole life.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.ui.customize.ScrollTextView;

/**
 * View binding for item_web_recording_layout, the row of the bookmark and history lists.
 */
public final class WebRecordingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView webRecordingImg;

  @NonNull
  public final ScrollTextView webRecordingTitle;

  @NonNull
  public final TextView webRecordingHost;

  @NonNull
  public final TextView webRecordingTime;

  private WebRecordingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView webRecordingImg, @NonNull ScrollTextView webRecordingTitle, @NonNull TextView webRecordingHost, @NonNull TextView webRecordingTime) {
    this.rootView = rootView;
    this.webRecordingImg = webRecordingImg;
    this.webRecordingTitle = webRecordingTitle;
    this.webRecordingHost = webRecordingHost;
    this.webRecordingTime = webRecordingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebRecordingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebRecordingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so bind gets its own root; a given parent still supplies the
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(LayoutResources.item_web_recording_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebRecordingItemBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each lookup sets id first, so a break leaves the missing view's id for the message after the
    // block.
    missingId: {
      id = ViewIds.web_recording_img;
      ImageView webRecordingImg = ViewBindings.findChildViewById(rootView, id);
      if (webRecordingImg == null) {
        break missingId;
      }

      id = ViewIds.web_recording_title;
      ScrollTextView webRecordingTitle = ViewBindings.findChildViewById(rootView, id);
      if (webRecordingTitle == null) {
        break missingId;
      }

      id = ViewIds.web_recording_host;
      TextView webRecordingHost = ViewBindings.findChildViewById(rootView, id);
      if (webRecordingHost == null) {
        break missingId;
      }

      id = ViewIds.web_recording_time;
      TextView webRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (webRecordingTime == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new WebRecordingItemBinding((LinearLayout) rootView, webRecordingImg, webRecordingTitle, webRecordingHost, webRecordingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
