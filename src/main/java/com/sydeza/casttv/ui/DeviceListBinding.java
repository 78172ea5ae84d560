/*
 * Holds typed references into the UPnP server list layout. inflate builds the tree, bind then
 * finds three views by id in order, and the private constructor casts them by position into their
 * fields.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the upnp_server_list layout. A missing view fails bind with
 * the id's resource name.
 */
public final class DeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Indexes follow the ids array in bind: back, upnp_server_list, upnp_list_title. The two must
   * change together, or a cast throws ClassCastException.
   */
  private DeviceListBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.backButton = (TextView) views[0];
    this.recyclerView = (RecyclerView) views[1];
    this.titleText = (TextView) views[2];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added with addView, so the root still gets layout params from
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutResources.upnp_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    int[] ids = {ViewIds.back, ViewIds.upnp_server_list, ViewIds.upnp_list_title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Views found before the failing id are discarded, so nothing is left partly bound.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root cast assumes the layout's top element is a LinearLayout.
    return new DeviceListBinding((LinearLayout) rootView, views);
  }
}
