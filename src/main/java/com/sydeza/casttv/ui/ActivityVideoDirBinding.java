/*
 * Builds a holder for activity_video_dir. inflate creates the view tree, adds it to a parent when
 * asked, and hands it to bind, which finds four children by id and wraps the root LinearLayout.
 * The toolbar child is wrapped again by ToolbarBinding.bind, so its inner views are reached
 * through titleBar. If any child is missing, bind throws instead of returning a partial holder.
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
 * Binds activity_video_dir.
 */
public final class ActivityVideoDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastScroller header;

  @NonNull
  public final FloatingActionButton backButton;

  private ActivityVideoDirBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding titleBar, @NonNull RecyclerView recyclerView, @NonNull FastScroller header, @NonNull FloatingActionButton backButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.header = header;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so the result is the same with or without a
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.activity_video_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDirBinding bind(@NonNull View rootView) {
    // id is set again before each lookup. When a lookup fails and the nested ifs fall through, id
    // still holds the view that was missing. For example, if the toolbar and list are present but
    // fastscroll is absent, the error names fastscroll.
    int id = ViewIds.toolbar;
    View titleBarView = ViewBindings.findChildViewById(rootView, id);
    if (titleBarView != null) {
      ToolbarBinding titleBar = ToolbarBinding.bind(titleBarView);
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = ViewIds.fastscroll;
        FastScroller header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
          id = ViewIds.fm_remote_control;
          FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
          if (backButton != null) {
            // The cast needs the layout's root to be a LinearLayout.
            return new ActivityVideoDirBinding((LinearLayout) rootView, titleBar, recyclerView, header, backButton);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
