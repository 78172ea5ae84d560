/*
 * Single-method callback interface that hands an IMediaPlayer and its associated GSYModel to the
 * implementer.
 */
package com.sydeza.base.player;

import com.sydeza.base.model.GSYModel;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerInitSuccessListener {
    void onPlayerInitSuccess(IMediaPlayer ijkPlayer, GSYModel gsyModel);
}
