/*
 * Wraps the inflated web tab layout in one object that holds typed references to its seven
 * required child views. inflate creates the view tree and passes its root to bind. bind looks each
 * child up by id in a fixed order and either returns a binding or throws, naming the first id it
 * could not find. The binding keeps no state beyond these final references, all set once in the
 * private constructor.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for web_browser, the web tab: scan button, search row, progress bar and the tile grid.
 */
public final class WebBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView scanButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final ProgressBar webListProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private WebBrowserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topBar, @NonNull TextView scanButton, @NonNull EditText searchInput, @NonNull TextView clearButton, @NonNull TextView searchButton, @NonNull ProgressBar webListProgress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.scanButton = scanButton;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.webListProgress = webListProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(LayoutResources.web_browser, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument overload passes
      // null and false, so it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBrowserBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id = 0;
    missingId: {
      id = ViewIds.web_toolbar_layout;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = ViewIds.web_scan_btn;
      TextView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = ViewIds.web_search_edit;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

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

      id = ViewIds.web_list_progress;
      ProgressBar webListProgress = ViewBindings.findChildViewById(rootView, id);
      if (webListProgress == null) {
        break missingId;
      }

      id = ViewIds.web_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another view type fails here
      // with ClassCastException.
      return new WebBrowserBinding((LinearLayout) rootView, topBar, scanButton, searchInput, clearButton, searchButton, webListProgress, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name that getResourceName returns, in
    // package:type/entry form, instead of the bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
