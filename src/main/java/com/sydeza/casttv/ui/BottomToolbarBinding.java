/*
 * View binding for a bottom toolbar layout: it inflates the layout, looks up four LinearLayout
 * children by id and keeps them in final fields for direct access. inflate always inflates without
 * attaching, attaches by hand when asked, and then passes the root to bind. bind fails fast with
 * the resource name of the first child it can't find.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so the layout root must be
   * one.
   */
  private final LinearLayout rootView;

  public final LinearLayout featureCollect;

  public final LinearLayout featureProgram;

  public final LinearLayout featureRemote;

  public final LinearLayout featureShare;

  private BottomToolbarBinding(LinearLayout rootView,
      LinearLayout featureCollect, LinearLayout featureProgram,
      LinearLayout featureRemote, LinearLayout featureShare) {
    this.rootView = rootView;
    this.featureCollect = featureCollect;
    this.featureProgram = featureProgram;
    this.featureRemote = featureRemote;
    this.featureShare = featureShare;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while the non-null parent still supplies
    // layout params; the addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResources.bottom_toolbar_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomToolbarBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.feature_collect;
      LinearLayout featureCollect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featureCollect == null) {
        break missingId;
      }

      id = ViewIds.feature_program;
      LinearLayout featureProgram = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featureProgram == null) {
        break missingId;
      }

      id = ViewIds.feature_remote;
      LinearLayout featureRemote = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featureRemote == null) {
        break missingId;
      }

      id = ViewIds.feature_share;
      LinearLayout featureShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featureShare == null) {
        break missingId;
      }

      return new BottomToolbarBinding((LinearLayout) rootView, featureCollect, featureProgram,
          featureRemote, featureShare);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
