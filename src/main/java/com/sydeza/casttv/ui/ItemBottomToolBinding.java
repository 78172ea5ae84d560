/*
 * Binds item_bottom_tool_layout, a LinearLayout holding a square icon and a title, as used by a
 * bottom tool bar entry. Both inflate overloads end in bind. bind looks up the two children in
 * order and, if either is missing, throws with the id of the one that failed.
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
import com.sydeza.casttv.ui.customize.SquaredImageView;

/**
 * Binds item_bottom_tool_layout.
 */
public final class ItemBottomToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquaredImageView bottomImage;

  @NonNull
  public final TextView bottomTitle;

  private ItemBottomToolBinding(@NonNull LinearLayout rootView, @NonNull SquaredImageView bottomImage, @NonNull TextView bottomTitle) {
    this.rootView = rootView;
    this.bottomImage = bottomImage;
    this.bottomTitle = bottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomToolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the item is inflated and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that the item's own root is returned for binding. The attach
    // step follows separately.
    View root = inflater.inflate(LayoutResources.item_bottom_tool_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomToolBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a failure always reports the id that was searched for
    // last.
    int id = ViewIds.bottom_image;
    SquaredImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
    if (bottomImage != null) {
      id = ViewIds.bottom_title;
      TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle != null) {
        // The root must be a LinearLayout, or this cast throws.
        return new ItemBottomToolBinding((LinearLayout) rootView, bottomImage, bottomTitle);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
