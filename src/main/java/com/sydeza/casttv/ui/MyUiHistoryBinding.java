/*
 * Inflates or binds activity_my_ui_history and exposes its back button, clear button, PromptView
 * and RecyclerView, under field names that differ from their ids (back, delete_all, prompt_view,
 * recycler_view). bind looks the views up in that order inside a labelled block. It either returns
 * the binding or falls through to one shared throw.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.ui.customize.PromptView;

/**
 * View binding for activity_my_ui_history: back and clear buttons, the picture grid inside its prompt view.
 */
public final class MyUiHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final PromptView stateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private MyUiHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView clearButton, @NonNull PromptView stateLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.stateLayout = stateLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyUiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyUiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is added by hand below when
    // attachToParent is set.
    View root = inflater.inflate(LayoutResources.activity_my_ui_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyUiHistoryBinding bind(@NonNull View rootView) {
    // The 0 start is never reported: each lookup sets id before it can break, so id always holds
    // the view that was last tried.
    int id = 0;
    // Breaking out of this block skips the return and lands on the throw below, with id naming the
    // first view not found.
    missingId: {
      id = ViewIds.back;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.delete_all;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ViewIds.prompt_view;
      PromptView stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded. The root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new MyUiHistoryBinding((LinearLayout) rootView, backButton, clearButton, stateLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
