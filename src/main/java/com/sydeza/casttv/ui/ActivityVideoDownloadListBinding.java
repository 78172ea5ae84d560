/*
 * Exposes the views of activity_video_download_list as typed fields. inflate builds the tree and
 * calls bind. bind finds four views in order: the toolbar, the delete_all text view (stored as
 * clearAllButton), the task list, and the PromptView (stored as emptyView). It returns only once
 * all four are found.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.ui.customize.PromptView;

/**
 * View binding for activity_video_download_list: toolbar with the clear-all button, the task list and its empty-state view.
 */
public final class ActivityVideoDownloadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView clearAllButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PromptView emptyView;

  private ActivityVideoDownloadListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView clearAllButton, @NonNull RecyclerView recyclerView, @NonNull PromptView emptyView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clearAllButton = clearAllButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the root is added here. A null parent therefore
    // needs attachToParent to be false.
    View root = inflater.inflate(LayoutResources.activity_video_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDownloadListBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each failed lookup breaks out of this labelled block straight to the throw below and skips
    // the remaining lookups, while id keeps the id just tried. If the toolbar is found but
    // delete_all is not, the message reports delete_all.
    missingId: {
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.delete_all;
      TextView clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = ViewIds.video_download_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.video_download_prompt_view;
      PromptView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root is cast to LinearLayout.
      return new ActivityVideoDownloadListBinding((LinearLayout) rootView, toolbar, clearAllButton, recyclerView, emptyView);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
