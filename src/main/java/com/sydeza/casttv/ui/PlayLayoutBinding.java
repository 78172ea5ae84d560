/*
 * Gives the cast progress bar's four child views as typed fields, looked up once by id. inflate
 * builds play_layout and passes its root to bind, which checks the children in a fixed order and
 * throws on the first one absent. getRoot returns the LinearLayout for the caller to place on
 * screen.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for play_layout, the cast progress bar under the web page: times, seek bar and the pause/play toggle.
 */
public final class PlayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView castToggle;

  private PlayLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView currentTime, @NonNull SeekBar seekBar, @NonNull TextView totalTime, @NonNull TextView castToggle) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.castToggle = castToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root by hand keeps the view passed to bind the layout's
    // own LinearLayout rather than the parent; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutResources.play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayLayoutBinding bind(@NonNull View rootView) {
    int id = 0;
    // The labelled block sends each failed lookup to one error path, and id keeps the last id
    // tried; for example, a layout lacking only video_status_btn reports that id's resource name.
    missingId: {
      id = ViewIds.current;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = ViewIds.bottom_seek_progress;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.total;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = ViewIds.video_status_btn;
      TextView castToggle = ViewBindings.findChildViewById(rootView, id);
      if (castToggle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PlayLayoutBinding((LinearLayout) rootView, currentTime, seekBar, totalTime, castToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
