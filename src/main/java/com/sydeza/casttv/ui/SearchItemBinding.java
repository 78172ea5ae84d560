/*
 * View binding for one search-history row with a RelativeLayout root. bind finds the title and
 * delete text views and throws a NullPointerException naming the first one missing. inflate
 * inflates without attaching, attaches to the parent itself when asked, and then binds.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds item_search_hitstory.
 */
public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSearchTitleTv;

  @NonNull
  public final TextView itemSearchDeleteTv;

  /**
   * Private, so only bind creates instances, and then only with both views found.
   */
  private SearchItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemSearchTitleTv, @NonNull TextView itemSearchDeleteTv) {
    this.rootView = rootView;
    this.itemSearchTitleTv = itemSearchTitleTv;
    this.itemSearchDeleteTv = itemSearchDeleteTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true it must not be null.
    View root = inflater.inflate(LayoutResources.item_search_hitstory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup under way, so the exception below names the view that was not found.
    int id = ViewIds.item_search_title_tv;
    TextView itemSearchTitleTv = ViewBindings.findChildViewById(rootView, id);
    if (itemSearchTitleTv != null) {
      id = ViewIds.item_search_delete_tv;
      TextView itemSearchDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchDeleteTv != null) {
        // The root cast happens only after both children are found; another root type throws
        // ClassCastException.
        return new SearchItemBinding((RelativeLayout) rootView, itemSearchTitleTv, itemSearchDeleteTv);
      }
    }
    // If the delete view is absent, id still holds item_search_delete_tv, and that is the name
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
