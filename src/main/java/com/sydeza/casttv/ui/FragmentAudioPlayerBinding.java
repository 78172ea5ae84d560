/*
 * Binds the fragment_audio_player layout to its audio player view and its artist and title text
 * views. Either inflate overload creates the view and passes it to bind. bind resolves the three
 * children by id in order and stops at the first null, throwing with that id's resource name. A
 * binding is built only when every child is present, so all its public fields are non-null.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydeza.casttv.mediaplayer.AudioSampleVideo;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.R;

public final class FragmentAudioPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AudioSampleVideo audioPlayer;

    @NonNull
    public final TextView artist;

    @NonNull
    public final TextView title;

    private FragmentAudioPlayerBinding(@NonNull FrameLayout rootView, @NonNull AudioSampleVideo audioPlayer,
                                       @NonNull TextView artist, @NonNull TextView title) {
        this.rootView = rootView;
        this.audioPlayer = audioPlayer;
        this.artist = artist;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching and added to the parent afterwards, so bind
        // receives the inflated FrameLayout root and not the parent.
        View view = inflater.inflate(R.layout.fragment_audio_player, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup just tried, so a failure reports the view that
        // actually failed rather than the first one.
        int id = R.id.audio_player;
        AudioSampleVideo audioPlayer = (AudioSampleVideo) ViewBindings.findChildViewById(rootView, id);
        if (audioPlayer != null) {
            id = R.id.audio_player_artist;
            TextView artist = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (artist != null) {
                id = R.id.audio_player_title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // The root is cast to FrameLayout; a layout whose root is another type fails
                    // here with ClassCastException.
                    return new FragmentAudioPlayerBinding((FrameLayout) rootView, audioPlayer, artist, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
