/*
 * Binds the local video layout: a FrameLayout root with a RecyclerView, a SmartRefreshLayout and a
 * PromptView shown as the list state. inflate inflates without attaching, adds the root to the
 * parent itself when asked, then calls bind. bind checks the three children in that order. It
 * returns a binding only when all are present; otherwise it throws with the name of the first
 * absent one.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sydeza.casttv.ui.customize.PromptView;

/**
 * Binds video_fragment.
 */
public final class FragmentLocalVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PromptView stateView;

  private FragmentLocalVideoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull PromptView stateView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, because the inflater was told not
    // to attach.
    View root = inflater.inflate(LayoutResources.video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalVideoBinding bind(@NonNull View rootView) {
    // Each nested check moves id forward. For example, a missing prompt_view leaves id at
    // prompt_view when control falls through to the throw.
    int id = ViewIds.fm_video_recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView != null) {
      id = ViewIds.video_refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout != null) {
        id = ViewIds.prompt_view;
        PromptView stateView = ViewBindings.findChildViewById(rootView, id);
        if (stateView != null) {
          // The root is cast only after all children are found; a root that is not a FrameLayout
          // throws ClassCastException here.
          return new FragmentLocalVideoBinding((FrameLayout) rootView, recyclerView, refreshLayout, stateView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
