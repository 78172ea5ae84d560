/*
 * Binds the local media layout, a LinearLayout root holding one required BottomNavigationView.
 * inflate inflates without attaching, optionally adds the root to the parent, and then calls bind.
 * bind looks up the single child. If it is absent, bind throws a NullPointerException whose
 * message is the child's resource name, so the public field is never null.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds fragment_local_media.
 */
public final class FragmentLocalMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  private FragmentLocalMediaBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigationView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; with attachToParent true it must be non-null
    // or addView throws.
    View root = inflater.inflate(LayoutResources.fragment_local_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalMediaBinding bind(@NonNull View rootView) {
    int id = ViewIds.bottom_navigation_view;
    BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
    if (bottomNavigationView != null) {
      // The root cast comes after the child lookup; a root that is not a LinearLayout throws
      // ClassCastException only once the navigation view was found.
      return new FragmentLocalMediaBinding((LinearLayout) rootView, bottomNavigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
