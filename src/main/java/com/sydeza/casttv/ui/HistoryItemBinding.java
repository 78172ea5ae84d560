/*
 * Binds the directory-row layout item_image_dir_layout, whose root is a LinearLayout, to its
 * square picture and title views. Both inflate overloads inflate the layout and then pass its root
 * to bind. bind looks up each required child by id and throws as soon as one is missing.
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
 * Binds item_image_dir_layout.
 */
public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquaredImageView dirImage;

  @NonNull
  public final TextView dirTitle;

  private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull SquaredImageView dirImage, @NonNull TextView dirTitle) {
    this.rootView = rootView;
    this.dirImage = dirImage;
    this.dirTitle = dirTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that inflate returns the layout's own
    // root rather than the parent, which bind needs. Attaching is done separately below.
    View root = inflater.inflate(LayoutResources.item_image_dir_layout, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the exception below names the child that was not
    // found.
    int id = ViewIds.dir_image;
    SquaredImageView dirImage = ViewBindings.findChildViewById(rootView, id);
    if (dirImage != null) {
      id = ViewIds.dir_title;
      TextView dirTitle = ViewBindings.findChildViewById(rootView, id);
      if (dirTitle != null) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new HistoryItemBinding((LinearLayout) rootView, dirImage, dirTitle);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
