/*
 * View binding for the content browser screen, with a LinearLayout root. inflate inflates the
 * layout and passes it to bind. bind fetches five views in the fixed order of its ids array and
 * hands them, still untyped, to the constructor. The constructor casts each slot to its field's
 * type, so the ids array and the constructor's indexes must list the views in the same order.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the upnp_content_browser layout. A missing view fails bind with
 * the id's resource name.
 */
public final class ActivityContentBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final EditText contentSearch;

  @NonNull
  public final TextView searchClear;

  @NonNull
  public final SmartRefreshLayout loadingView;

  @NonNull
  public final RecyclerView contentList;

  /**
   * views[0]..views[4] must follow the ids order in bind: back, search field, clear, refresh
   * layout, list. A swapped pair fails here with ClassCastException.
   */
  private ActivityContentBrowserBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.back = (TextView) views[0];
    this.contentSearch = (EditText) views[1];
    this.searchClear = (TextView) views[2];
    this.loadingView = (SmartRefreshLayout) views[3];
    this.contentList = (RecyclerView) views[4];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation lets the root pick up the parent's layout params; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(LayoutResources.upnp_content_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentBrowserBinding bind(@NonNull View rootView) {
    // The order here fixes each view's index in the constructor; adding a view means extending
    // both places together.
    int[] ids = {ViewIds.back, ViewIds.content_search, ViewIds.content_search_clear, ViewIds.loading_view, ViewIds.upnp_content_list};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Only the root's descendants are searched, so an id placed on the root itself counts as
      // missing.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The loop stops at the first missing id; any later missing ids are not reported.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a LinearLayout or this cast throws.
    return new ActivityContentBrowserBinding((LinearLayout) rootView, views);
  }
}
