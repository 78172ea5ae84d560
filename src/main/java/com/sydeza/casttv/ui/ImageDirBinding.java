/*
 * Binds activity_image_dir: a LinearLayout holding an included toolbar, the folder list, its fast
 * scroller and a remote-control button. inflate produces the root and bind resolves each required
 * child in turn. The included toolbar is wrapped in its own ToolbarBinding. The first child that
 * is missing ends binding with an exception naming its id.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydeza.casttv.ui.customize.FastScroller;

/**
 * Binds activity_image_dir.
 */
public final class ImageDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding over the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastScroller recyclerLayout;

  @NonNull
  public final FloatingActionButton remoteButton;

  private ImageDirBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarLayout, @NonNull RecyclerView recyclerView, @NonNull FastScroller recyclerLayout, @NonNull FloatingActionButton remoteButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.recyclerView = recyclerView;
    this.recyclerLayout = recyclerLayout;
    this.remoteButton = remoteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDirBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload for callers that have no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns this layout's root, which bind needs. Attaching,
    // if requested, is done separately below.
    View root = inflater.inflate(LayoutResources.activity_image_dir, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDirBinding bind(@NonNull View rootView) {
    // The include's own id is looked up first. Its view is then passed to ToolbarBinding.bind,
    // which checks the toolbar's children.
    int id = ViewIds.toolbar;
    View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (toolbarLayoutView != null) {
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);
      // Each later lookup runs only if the earlier one succeeded, and id is updated before each
      // one so the error below names the view that failed.
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = ViewIds.fastscroll;
        FastScroller recyclerLayout = ViewBindings.findChildViewById(rootView, id);
        if (recyclerLayout != null) {
          id = ViewIds.fm_remote_control;
          FloatingActionButton remoteButton = ViewBindings.findChildViewById(rootView, id);
          if (remoteButton != null) {
            // The root must be a LinearLayout, or this cast throws.
            return new ImageDirBinding((LinearLayout) rootView, toolbarLayout, recyclerView, recyclerLayout, remoteButton);
          }
        }
      }
    }
    // Reached with id still set to the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
