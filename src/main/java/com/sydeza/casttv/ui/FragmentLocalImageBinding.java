/*
 * Binds the image list layout: a FrameLayout root with a RecyclerView, a SmartRefreshLayout, a
 * PromptView and a TextView used as the back-to-top button. inflate inflates without attaching,
 * adds the root itself when attachToParent is true, then delegates to bind. bind checks the
 * children in a fixed order and stops at the first absent one. It throws a NullPointerException
 * carrying that view's resource name, so a returned binding never has a null field.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sydeza.casttv.ui.customize.PromptView;

/**
 * Binds image_fragment.
 */
public final class FragmentLocalImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PromptView stateLayout;

  @NonNull
  public final TextView scrollTopButton;

  private FragmentLocalImageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull PromptView stateLayout, @NonNull TextView scrollTopButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.scrollTopButton = scrollTopButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below; passing a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(LayoutResources.image_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalImageBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if only back_to_top is absent, the three
    // earlier checks pass, id ends as back_to_top, and the message reports that ID.
    int id = ViewIds.fm_image_recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView != null) {
      id = ViewIds.image_refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout != null) {
        id = ViewIds.prompt_view;
        PromptView stateLayout = ViewBindings.findChildViewById(rootView, id);
        if (stateLayout != null) {
          id = ViewIds.back_to_top;
          TextView scrollTopButton = ViewBindings.findChildViewById(rootView, id);
          if (scrollTopButton != null) {
            // This is the only place the root is cast, after every child check has passed; a root
            // of another type throws ClassCastException.
            return new FragmentLocalImageBinding((FrameLayout) rootView, recyclerView, refreshLayout, stateLayout, scrollTopButton);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
