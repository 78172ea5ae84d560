/*
 * View binding for the IPTV player screen, whose root is a DrawerLayout. bind differs from the
 * other bindings here: it uses View.findViewById, which also checks the root, so drawer_layout can
 * be the root's own id. The five views are collected by index and cast in the constructor, which
 * has to keep the same order as the ids array.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.sydeza.upnp.CuVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the views of the activity_ijk_player layout (the root is the drawer, so
 * lookups include it). A missing view fails bind with
 * the id's resource name.
 */
public final class ActivityIjkPlayerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CuVideoView videoPlayer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityIjkPlayerBinding(@NonNull DrawerLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // When the root itself carries drawer_layout, this field and rootView refer to the same
    // object.
    this.drawerLayout = (DrawerLayout) views[0];
    this.videoPlayer = (CuVideoView) views[1];
    this.titleView = (TextView) views[2];
    this.searchInput = (EditText) views[3];
    this.recyclerView = (RecyclerView) views[4];
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIjkPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIjkPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to the parent, so a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(LayoutResources.activity_ijk_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIjkPlayerBinding bind(@NonNull View rootView) {
    // The order drawer, video, title, search, list must match the constructor's indexes 0 to 4.
    int[] ids = {ViewIds.drawer_layout, ViewIds.video_view, ViewIds.video_title, ViewIds.search, ViewIds.recycler_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findViewById checks the view itself before its descendants. That is why drawer_layout is
      // found even when it is the root's own id, which findChildViewById would miss.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        // Only the first missing id is reported; the lookup stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a DrawerLayout, or the cast throws ClassCastException.
    return new ActivityIjkPlayerBinding((DrawerLayout) rootView, views);
  }
}
