/*
 * Inflates or binds the dlna_picture_item row, exposing its icon and the name text view held in
 * camItemName. inflate always goes through bind, which resolves the two ids in order and passes
 * them to the constructor by index.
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

/**
 * Typed references to the views of the dlna_picture_item layout. A missing view fails bind with
 * the id's resource name.
 */
public final class ItemDlnaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dlnaPicItemIcon;

  @NonNull
  public final TextView camItemName;

  /**
   * Index 0 is the dlna_pic_item_icon ImageView and index 1 the cam_item_name TextView, matching
   * the ids array in bind.
   */
  private ItemDlnaBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.dlnaPicItemIcon = (ImageView) views[0];
    this.camItemName = (TextView) views[1];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDlnaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the row's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDlnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.dlna_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDlnaBinding bind(@NonNull View rootView) {
    // The first id not found stops the loop, so only that one is named in the exception even if
    // both are absent.
    int[] ids = {ViewIds.dlna_pic_item_icon, ViewIds.cam_item_name};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ItemDlnaBinding((LinearLayout) rootView, views);
  }
}
