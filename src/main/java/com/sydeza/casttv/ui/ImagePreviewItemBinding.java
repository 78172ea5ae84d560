/*
 * Binds item_image_preview_layout, a frame holding one zoomable PhotoView used as a page of the
 * picture preview. inflate returns the root for bind, which requires the image_preview child and
 * otherwise throws an exception naming it.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binds item_image_preview_layout.
 */
public final class ImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a PhotoView from the PhotoView library, which adds pinch zoom to an ImageView.
   */
  @NonNull
  public final PhotoView imagePreview;

  private ImagePreviewItemBinding(@NonNull FrameLayout rootView, @NonNull PhotoView imagePreview) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so no layout parameters from a container apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, which bind needs. Attaching
    // happens separately below.
    View root = inflater.inflate(LayoutResources.item_image_preview_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewItemBinding bind(@NonNull View rootView) {
    int id = ViewIds.image_preview;
    PhotoView imagePreview = ViewBindings.findChildViewById(rootView, id);
    if (imagePreview != null) {
      // The root must be a FrameLayout, or this cast throws.
      return new ImagePreviewItemBinding((FrameLayout) rootView, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
