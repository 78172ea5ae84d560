/*
 * Inflates or binds the cam_list_item row and exposes its icon, IP and name views. Both inflate
 * overloads end in bind, which looks up each id in a fixed order and passes the results to the
 * private constructor by position, so the ids array and the constructor's indexes must stay in
 * step.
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
 * Typed references to the views of the cam_list_item layout. A missing view fails bind with
 * the id's resource name.
 */
public final class ItemCamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView camItemIcon;

  @NonNull
  public final TextView camItemIp;

  @NonNull
  public final TextView camItemName;

  /**
   * views arrives in the id order icon, ip, name. Index 0 must be an ImageView and indexes 1 and 2
   * TextViews, or the casts throw ClassCastException.
   */
  private ItemCamBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.camItemIcon = (ImageView) views[0];
    this.camItemIp = (TextView) views[1];
    this.camItemName = (TextView) views[2];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the parent's
    // type, while the adding is left to the addView below.
    View root = inflater.inflate(LayoutResources.cam_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCamBinding bind(@NonNull View rootView) {
    int[] ids = {ViewIds.cam_item_icon, ViewIds.cam_item_ip, ViewIds.cam_item_name};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ItemCamBinding((LinearLayout) rootView, views);
  }
}
