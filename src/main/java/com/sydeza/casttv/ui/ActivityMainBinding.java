/*
 * View binding for the main screen: a FragmentContainerView and a BottomNavigationView inside a
 * LinearLayout root. inflate inflates the layout and passes it to bind. bind looks up the
 * navigation bar first and then the container. Either lookup failing breaks to a single throw,
 * which names the id that failed.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds main_activity: the NavHost container above the bottom navigation bar. Every field is
 * non-null, because bind throws whenever a view is missing.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added to the parent by hand, so the root takes the
    // parent's layout params; a null parent with attachToParent true throws here.
    View root = inflater.inflate(LayoutResources.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A break anywhere in this block skips the return and falls through to the throw.
    missingId: {
      id = ViewIds.bottom_navigation_view;
      // Searches only below the root; the root's own id is never matched.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = ViewIds.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, bottomNavigationView,
          fragmentContainerView);
    }
    // getResourceName turns the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
