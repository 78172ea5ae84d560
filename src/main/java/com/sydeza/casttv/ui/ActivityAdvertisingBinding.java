/*
 * View binding for the advertising screen's four views under a FrameLayout root. inflate inflates
 * the layout and passes it to bind. bind looks each view up in turn and builds the binding only if
 * every one is found. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_advertising: the page container, the countdown and the close button.
 */
public final class ActivityAdvertisingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView closeButton;

  private ActivityAdvertisingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout webContainer, @NonNull LinearLayout countdownLayout, @NonNull TextView countdownText, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.webContainer = webContainer;
    this.countdownLayout = countdownLayout;
    this.countdownText = countdownText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root gets the parent's layout params, then adds it by
    // hand. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutResources.activity_advertising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertisingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names exactly the view that was missing.
    int id = 0;
    // Each break leaves this labelled block, skipping the return and falling through to the throw
    // below.
    missingId: {
      id = ViewIds.advertising_content;
      // findChildViewById searches only the root's descendants, never the root itself.
      LinearLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = ViewIds.advertising_count_down_layout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = ViewIds.count_down_view;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = ViewIds.advertising_close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ActivityAdvertisingBinding((FrameLayout) rootView, webContainer, countdownLayout, countdownText, closeButton);
    }
    // Turns the numeric id into its resource name, such as package:id/name, so the message points
    // to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
