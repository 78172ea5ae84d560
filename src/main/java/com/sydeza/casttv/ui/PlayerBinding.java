/*
 * Wraps the video player layout: inflate creates fragment_video_player, and bind looks up the
 * SampleVideo with id detail_player and exposes it as detailPlayer beside the FrameLayout root. A
 * layout without that view fails with a NullPointerException naming the id.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.mediaplayer.SampleVideo;

/**
 * Binds fragment_video_player.
 */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SampleVideo detailPlayer;

  private PlayerBinding(@NonNull FrameLayout rootView, @NonNull SampleVideo detailPlayer) {
    this.rootView = rootView;
    this.detailPlayer = detailPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind gets the FrameLayout itself;
    // attaching needs a non-null parent.
    View root = inflater.inflate(LayoutResources.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    int id = ViewIds.detail_player;
    SampleVideo detailPlayer = ViewBindings.findChildViewById(rootView, id);
    if (detailPlayer != null) {
      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new PlayerBinding((FrameLayout) rootView, detailPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
