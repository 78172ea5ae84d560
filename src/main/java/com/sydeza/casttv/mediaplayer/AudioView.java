/*
 * A VideoStd player view for audio that swaps in its own layout and, in states 3 and 5, turns taps
 * on the thumbnail into a controls toggle. Each other override, including init and the four
 * changeUiTo methods, only calls the superclass.
 */
package com.sydeza.casttv.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sydeza.casttv.ui.LayoutResources;
import com.sydeza.casttv.ui.ViewIds;
import com.sydeza.casttv.ui.nh1;
import com.sydeza.upnp.VideoStd;

public final class AudioView extends VideoStd {
    public AudioView(Context context) {
        super(context);
        nh1.g(context, "context");
    }

    public AudioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        nh1.g(context, "context");
        nh1.g(attributeSet, "attributeSet");
    }

    @Override
    public int getLayoutId() {
        // Returns the audio-specific layout resource in place of the superclass's choice.
        return LayoutResources.layout_audio_view;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClick(View v) {
        // In states 3 and 5 a tap on the thumbnail only toggles the controls
        if (v != null && v.getId() == ViewIds.thumb) {
            int i = state;
            if (i == 3 || i == 5) {
                onClickUiToggle();
                return;
            }
        }
        // Any other view, or the thumbnail in any other state, falls through to VideoStd's default
        // click handling.
        super.onClick(v);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }
}
