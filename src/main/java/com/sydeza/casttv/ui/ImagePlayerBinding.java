/*
 * Binds fragment_image_player, the single-picture screen: the picture, previous and next buttons,
 * and two floating buttons. inflate passes the new root to bind, which looks up the five children
 * in order and throws with the id of the first one that is missing. Only the three-argument
 * inflate exists, so callers must always give a parent or null and an attach flag.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds fragment_image_player.
 */
public final class ImagePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * This is a TextView that is used as a button, not a Button widget.
   */
  @NonNull
  public final TextView previousButton;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final FloatingActionButton remoteButton;

  /**
   * Bound from the id fm_image_cast under the name playButton.
   */
  @NonNull
  public final FloatingActionButton playButton;

  private ImagePlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView previousButton, @NonNull TextView nextButton, @NonNull FloatingActionButton remoteButton, @NonNull FloatingActionButton playButton) {
    this.rootView = rootView;
    this.image = image;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.remoteButton = remoteButton;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root comes back. Attaching is done below only
    // when asked.
    View root = inflater.inflate(LayoutResources.fragment_image_player, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if the parent is null and attaching was requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePlayerBinding bind(@NonNull View rootView) {
    // id moves on to each next lookup before it is made, so whichever lookup fails leaves its own
    // id behind for the error message.
    int id = ViewIds.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = ViewIds.image_previous;
      TextView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton != null) {
        id = ViewIds.image_next;
        TextView nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton != null) {
          // fm_remote_control is the same id that activity_image_dir uses for its remote button.
          id = ViewIds.fm_remote_control;
          FloatingActionButton remoteButton = ViewBindings.findChildViewById(rootView, id);
          if (remoteButton != null) {
            id = ViewIds.fm_image_cast;
            FloatingActionButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton != null) {
              // The root must be a FrameLayout, or this cast throws.
              return new ImagePlayerBinding((FrameLayout) rootView, image, previousButton, nextButton, remoteButton, playButton);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
