/*
 * Turns an audio_list_item row into a holder of its three text views. inflate builds the row,
 * attaches it only when asked, and calls bind. bind finds the ScrollTextView for the name and the
 * TextViews for time and artist, and wraps the RelativeLayout root.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.ui.customize.ScrollTextView;

/**
 * Binds audio_list_item.
 */
public final class AudioItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollTextView fmAudioItemName;

  @NonNull
  public final TextView fmAudioItemTime;

  @NonNull
  public final TextView fmAudioItemArtist;

  private AudioItemBinding(@NonNull RelativeLayout rootView, @NonNull ScrollTextView fmAudioItemName, @NonNull TextView fmAudioItemTime, @NonNull TextView fmAudioItemArtist) {
    this.rootView = rootView;
    this.fmAudioItemName = fmAudioItemName;
    this.fmAudioItemTime = fmAudioItemTime;
    this.fmAudioItemArtist = fmAudioItemArtist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and then added when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResources.audio_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    // Each nested if moves id to the next view before looking it up. On any null, the ifs fall
    // through with id at that view. If name and time are found but artist is missing, the error
    // names fm_audio_item_artist.
    int id = ViewIds.fm_audio_item_name;
    ScrollTextView fmAudioItemName = ViewBindings.findChildViewById(rootView, id);
    if (fmAudioItemName != null) {
      id = ViewIds.fm_audio_item_time;
      TextView fmAudioItemTime = ViewBindings.findChildViewById(rootView, id);
      if (fmAudioItemTime != null) {
        id = ViewIds.fm_audio_item_artist;
        TextView fmAudioItemArtist = ViewBindings.findChildViewById(rootView, id);
        if (fmAudioItemArtist != null) {
          return new AudioItemBinding((RelativeLayout) rootView, fmAudioItemName, fmAudioItemTime, fmAudioItemArtist);
        }
      }
    }
    // Reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
