/*
 * Holds typed references into the camera list layout. inflate creates the view tree and hands it
 * to bind, which looks up five ids in a fixed order and passes the found views by position to the
 * private constructor, which casts each one to its field type.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the camera_list_activity layout. A missing view fails bind with
 * the id's resource name.
 */
public final class CameraListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * views must follow the order of the ids array in bind: back, cam_list_icon_scan,
   * cam_list_icon_add, loading_view, cam_list. Reordering one without the other makes a cast throw
   * ClassCastException.
   */
  private CameraListBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.backButton = (TextView) views[0];
    this.refreshButton = (TextView) views[1];
    this.addButton = (TextView) views[2];
    this.refreshLayout = (SmartRefreshLayout) views[3];
    this.recyclerView = (RecyclerView) views[4];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root still gets layout params from parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutResources.camera_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraListBinding bind(@NonNull View rootView) {
    int[] ids = {ViewIds.back, ViewIds.cam_list_icon_scan, ViewIds.cam_list_icon_add, ViewIds.loading_view, ViewIds.cam_list};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Fails on the first id not found, so only one missing view is reported per call.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new CameraListBinding((LinearLayout) rootView, views);
  }
}
