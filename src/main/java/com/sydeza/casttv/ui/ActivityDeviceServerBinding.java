/*
 * View binding for the device list screen: a back control and a RecyclerView under a LinearLayout
 * root. bind looks up both ids in order, throws on the first one missing, and passes the array to
 * the constructor. The constructor casts each slot to its field's type.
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
 * Typed references to the views of the activity_device_server layout. A missing view fails bind
 * with the id's resource name.
 */
public final class ActivityDeviceServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDeviceServerBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    // Index 0 is back and index 1 is the list, matching the ids array in bind; a mismatch throws
    // ClassCastException.
    this.rootView = rootView;
    this.back = (TextView) views[0];
    this.recyclerView = (RecyclerView) views[1];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand after inflation; a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(LayoutResources.activity_device_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceServerBinding bind(@NonNull View rootView) {
    // Keep this order in step with the constructor's indexes when adding or removing views.
    int[] ids = {ViewIds.back, ViewIds.device_server_list};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById does not match the root itself, only views below it.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The resource name of the first missing id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityDeviceServerBinding((LinearLayout) rootView, views);
  }
}
