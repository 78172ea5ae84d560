/*
 * Holds the icon and scrolling name of one web tab grid tile, found once in bind so an adapter can
 * reuse them. inflate builds the tile and always calls bind. bind returns a binding only when both
 * views exist; otherwise it throws with the missing view's resource name.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.ui.customize.ScrollTextView;

/**
 * View binding for grid_item, one tile of the web tab grid.
 */
public final class WebBrowserBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView webItemIcon;

  @NonNull
  public final ScrollTextView webItemName;

  private WebBrowserBinding2(@NonNull LinearLayout rootView, @NonNull ImageView webItemIcon, @NonNull ScrollTextView webItemName) {
    this.rootView = rootView;
    this.webItemIcon = webItemIcon;
    this.webItemName = webItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBrowserBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBrowserBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tile is inflated unattached so that its own root, not the parent, reaches bind; a
    // non-null parent still supplies the layout params.
    View root = inflater.inflate(LayoutResources.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBrowserBinding2 bind(@NonNull View rootView) {
    int id = 0;
    // The lookups run icon first, then name; the first one missing breaks out with id still set to
    // it.
    missingId: {
      id = ViewIds.web_item_icon;
      ImageView webItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (webItemIcon == null) {
        break missingId;
      }

      id = ViewIds.web_item_name;
      ScrollTextView webItemName = ViewBindings.findChildViewById(rootView, id);
      if (webItemName == null) {
        break missingId;
      }

      // The cast requires the root of grid_item to be a LinearLayout.
      return new WebBrowserBinding2((LinearLayout) rootView, webItemIcon, webItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
