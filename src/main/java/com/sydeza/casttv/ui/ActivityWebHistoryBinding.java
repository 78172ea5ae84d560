/*
 * Gives the history screen the views of activity_web_history as typed fields. inflate builds the
 * tree, attaches it when asked, and calls bind. bind finds, in order, the toolbar, the clear
 * button, the search layout, the edit field, the search clear button, the list and the PromptView
 * kept as emptyView. bind never returns a partly filled holder; it throws on the first child it
 * cannot find.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * View binding for activity_web_history: toolbar with the clear button, search row, list and empty-state view.
 */
public final class ActivityWebHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchClearButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PromptView emptyView;

  private ActivityWebHistoryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView clearButton, @NonNull LinearLayout searchLayout, @NonNull EditText searchEdit, @NonNull TextView searchClearButton, @NonNull RecyclerView recyclerView, @NonNull PromptView emptyView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clearButton = clearButton;
    this.searchLayout = searchLayout;
    this.searchEdit = searchEdit;
    this.searchClearButton = searchClearButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent after inflation, so parent must not be
    // null in that case. With false, parent only supplies layout params.
    View root = inflater.inflate(LayoutResources.activity_web_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebHistoryBinding bind(@NonNull View rootView) {
    int id = 0;
    // break missingId leaves the block with id holding the lookup that just failed and skips the
    // rest. A full run returns from inside the block. If only web_history_prompt_view is missing,
    // six lookups succeed and the message names that id.
    missingId: {
      id = ViewIds.web_history_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.web_history_clear;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ViewIds.web_history_search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = ViewIds.web_history_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // There are two separate clear buttons: web_history_clear is stored as clearButton and
      // web_history_search_clear as searchClearButton.
      id = ViewIds.web_history_search_clear;
      TextView searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = ViewIds.web_history_recycler_View;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.web_history_prompt_view;
      PromptView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // All seven children are non-null here. The cast needs the root view to be a LinearLayout.
      return new ActivityWebHistoryBinding((LinearLayout) rootView, toolbar, clearButton, searchLayout, searchEdit, searchClearButton, recyclerView, emptyView);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
