/*
 * Binds one programme row that holds a single text view. bind walks the id array in order, fills a
 * views array of the same length and stops at the first missing id with a NullPointerException
 * naming it. The constructor then reads views by index, so both places must list the views in the
 * same order.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the dvb_programme_item_layout layout. A missing view fails bind with
 * the id's resource name.
 */
public final class ProgrammeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView programmeItem;

  private ProgrammeItemBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // Index 0 matches ids[0], programme_item. Adding a view means adding its id to ids in bind and
    // reading the matching index here.
    this.programmeItem = (TextView) views[0];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgrammeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgrammeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind receives the LinearLayout and
    // not the parent; attaching requires a non-null parent.
    View root = inflater.inflate(LayoutResources.dvb_programme_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgrammeItemBinding bind(@NonNull View rootView) {
    int[] ids = {ViewIds.programme_item};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ProgrammeItemBinding((LinearLayout) rootView, views);
  }
}
