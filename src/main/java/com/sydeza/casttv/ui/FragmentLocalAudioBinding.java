/*
 * Binds the audio list layout: a FrameLayout root holding a RecyclerView, a SmartRefreshLayout, a
 * PromptView and a FastScroller. inflate never lets the inflater attach, adds the root to the
 * parent only when asked, then calls bind. bind looks the four children up one after another in
 * nested checks. id always holds the ID currently being looked up, so when a check fails, the
 * thrown message names the first missing view.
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
import com.sydeza.casttv.ui.customize.FastScroller;
import com.sydeza.casttv.ui.customize.PromptView;

/**
 * Binds audio_fragment.
 */
public final class FragmentLocalAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PromptView stateLayout;

  @NonNull
  public final FastScroller fastScroller;

  private FragmentLocalAudioBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull PromptView stateLayout, @NonNull FastScroller fastScroller) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.fastScroller = fastScroller;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(LayoutResources.audio_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalAudioBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. For example, with the refresh layout missing, id still
    // holds audio_refresh_layout at the throw, and the prompt and scroller are never looked up.
    int id = ViewIds.fm_audio_list_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView != null) {
      id = ViewIds.audio_refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout != null) {
        id = ViewIds.prompt_view;
        PromptView stateLayout = ViewBindings.findChildViewById(rootView, id);
        if (stateLayout != null) {
          id = ViewIds.fastscroll;
          FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
          if (fastScroller != null) {
            // The root is cast only after all four children are found, so a non-FrameLayout root
            // with complete children throws ClassCastException here.
            return new FragmentLocalAudioBinding((FrameLayout) rootView, recyclerView, refreshLayout, stateLayout, fastScroller);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
