/*
 * Holds typed references to the views of the activity_scan_q_r layout: a FrameLayout root with two
 * image and text pairs plus a title. inflate creates the tree and calls bind. bind casts the root,
 * finds each child by ID in a fixed order, and throws NullPointerException naming the first one
 * missing.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScanQrBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  /**
   * The same object as rootLayout, because bind fills both from the one cast root.
   */
  public final FrameLayout layout;

  public final ImageView leftImage;

  public final TextView leftText;

  public final ImageView rightImage;

  public final TextView rightText;

  public final TextView title;

  private ScanQrBinding(FrameLayout rootLayout, FrameLayout layout,
      ImageView leftImage, TextView leftText, ImageView rightImage,
      TextView rightText, TextView title) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.leftImage = leftImage;
    this.leftText = leftText;
    this.rightImage = rightImage;
    this.rightText = rightText;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static ScanQrBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScanQrBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so parent, if given, only supplies layout params. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutResources.activity_scan_q_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScanQrBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout layout = (FrameLayout) rootView;

      // id is set before each search, so a break leaves it on the view that was not found.
      id = ViewIds.vLeftImage;
      ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds.vLeftTextView;
      TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ViewIds.vRightImage;
      ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ViewIds.vRightTextView;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = ViewIds.vTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScanQrBinding((FrameLayout) rootView, layout, leftImage, leftText, rightImage,
          rightText, title);
    }
    // Reached only by break. The message is built from the resource name of the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
