/*
 * Gives the web screen typed access to the views of activity_web. inflate builds the tree and
 * passes it to bind, which finds seven children in a fixed order and fails with the first missing
 * id. The seek_progress_layout child is an included layout. bind does not store the raw view; it
 * hands the view to PlayLayoutBinding.bind and keeps the nested binding as playerBar, through
 * which callers reach the progress bar's inner views.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for activity_web: page container, address bar, cast progress bar (playerBar, the included play_layout) and the bottom menu.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout webRootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText webSearchEdit;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final PlayLayoutBinding playerBar;

  @NonNull
  public final BottomNavigationView bottomNav;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull CoordinatorLayout webRootView, @NonNull Toolbar toolbar, @NonNull EditText webSearchEdit, @NonNull TextView clearButton, @NonNull TextView searchButton, @NonNull PlayLayoutBinding playerBar, @NonNull BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.webRootView = webRootView;
    this.toolbar = toolbar;
    this.webSearchEdit = webSearchEdit;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.playerBar = playerBar;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added explicitly when attachToParent is set, which needs
    // a non-null parent.
    View root = inflater.inflate(LayoutResources.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id = 0;
    // A break from this labelled block jumps to the throw, with id still naming the lookup that
    // returned null. A run where every lookup succeeds returns from inside the block and never
    // reaches the throw.
    missingId: {
      id = ViewIds.web_root_view;
      CoordinatorLayout webRootView = ViewBindings.findChildViewById(rootView, id);
      if (webRootView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.web_search_edit;
      EditText webSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (webSearchEdit == null) {
        break missingId;
      }

      // web_search_clear and web_search_btn are both plain TextViews, stored as clearButton and
      // searchButton.
      id = ViewIds.web_search_clear;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ViewIds.web_search_btn;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ViewIds.seek_progress_layout;
      // Found first as a plain View so the null check can run before the nested binding is built.
      View playerBarView = ViewBindings.findChildViewById(rootView, id);
      if (playerBarView == null) {
        break missingId;
      }
      // The included layout's own children are found by PlayLayoutBinding.bind on this view, not
      // by this method's lookups.
      PlayLayoutBinding playerBar = PlayLayoutBinding.bind(playerBarView);

      id = ViewIds.bottom_navigation_view;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // All seven children are non-null here. The root is cast to LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, webRootView, toolbar, webSearchEdit, clearButton, searchButton, playerBar, bottomNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
