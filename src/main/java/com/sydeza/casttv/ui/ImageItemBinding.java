/*
 * Binds list_item_image, a square frame holding one square picture view, for a grid cell. inflate
 * hands the new root to bind, which finds the picture by id or throws with the missing id's name.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.ui.customize.SquareFrameLayout;
import com.sydeza.casttv.ui.customize.SquaredImageView;

/**
 * Binds list_item_image.
 */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final SquaredImageView image;

  private ImageItemBinding(@NonNull SquareFrameLayout rootView, @NonNull SquaredImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that the layout's root, not the parent, is
    // returned for binding.
    View root = inflater.inflate(LayoutResources.list_item_image, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id = ViewIds.image;
    SquaredImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      // The root view must be a SquareFrameLayout, or this cast throws.
      return new ImageItemBinding((SquareFrameLayout) rootView, image);
    }
    // The only id that can be missing here is image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
