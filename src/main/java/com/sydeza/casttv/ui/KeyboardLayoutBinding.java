/*
 * Binds the keyboard layout, LayoutResources.keyboard, whose root is a ScrollView, to typed
 * fields. These are thirteen KeyboardView keys, a RoundMenuView, a bottom LinearLayout, a
 * record-audio RelativeLayout, a seek bar and four text views. inflate builds the view tree and
 * passes its root to bind, which looks up each required child by id and only then calls the
 * private constructor. If any child is missing, bind throws with that view's resource name and no
 * binding is made. The root appears twice, as rootView and as the scrollView field.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydeza.casttv.ui.customize.KeyboardView;
import com.sydeza.casttv.ui.customize.RoundMenuView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyboardLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final KeyboardView kbBlue;

  @NonNull
  public final KeyboardView kbExit;

  @NonNull
  public final KeyboardView kbFun;

  @NonNull
  public final KeyboardView kbGreen;

  @NonNull
  public final KeyboardView kbMenu;

  @NonNull
  public final KeyboardView kbNum;

  @NonNull
  public final KeyboardView kbPower;

  @NonNull
  public final KeyboardView kbRecordAudio;

  @NonNull
  public final KeyboardView kbRed;

  @NonNull
  public final KeyboardView kbVolumeDown;

  @NonNull
  public final KeyboardView kbVolumeMute;

  @NonNull
  public final KeyboardView kbVolumeUp;

  @NonNull
  public final KeyboardView kbYellow;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RoundMenuView keyBoardRoundMenu;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout recordAudioLayout;

  @NonNull
  public final TextView currentPosition;

  @NonNull
  public final SeekBar bottomSeekProgress;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView videoStatusBtn;

  /**
   * Private so that every instance comes from bind with every looked-up view non-null.
   */
  private KeyboardLayoutBinding(@NonNull ScrollView rootView, @NonNull KeyboardView kbBlue,
      @NonNull KeyboardView kbExit, @NonNull KeyboardView kbFun, @NonNull KeyboardView kbGreen,
      @NonNull KeyboardView kbMenu, @NonNull KeyboardView kbNum, @NonNull KeyboardView kbPower,
      @NonNull KeyboardView kbRecordAudio, @NonNull KeyboardView kbRed,
      @NonNull KeyboardView kbVolumeDown, @NonNull KeyboardView kbVolumeMute,
      @NonNull KeyboardView kbVolumeUp, @NonNull KeyboardView kbYellow,
      @NonNull LinearLayout layoutBottom, @NonNull RoundMenuView keyBoardRoundMenu,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout recordAudioLayout,
      @NonNull TextView currentPosition, @NonNull SeekBar bottomSeekProgress,
      @NonNull TextView totalTime, @NonNull TextView videoStatusBtn) {
    this.rootView = rootView;
    this.kbBlue = kbBlue;
    this.kbExit = kbExit;
    this.kbFun = kbFun;
    this.kbGreen = kbGreen;
    this.kbMenu = kbMenu;
    this.kbNum = kbNum;
    this.kbPower = kbPower;
    this.kbRecordAudio = kbRecordAudio;
    this.kbRed = kbRed;
    this.kbVolumeDown = kbVolumeDown;
    this.kbVolumeMute = kbVolumeMute;
    this.kbVolumeUp = kbVolumeUp;
    this.kbYellow = kbYellow;
    this.layoutBottom = layoutBottom;
    this.keyBoardRoundMenu = keyBoardRoundMenu;
    this.scrollView = scrollView;
    this.recordAudioLayout = recordAudioLayout;
    this.currentPosition = currentPosition;
    this.bottomSeekProgress = bottomSeekProgress;
    this.totalTime = totalTime;
    this.videoStatusBtn = videoStatusBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and adds the root by hand. This way the inflated
    // root, not the parent, is what gets bound, even when attaching.
    View root = inflater.inflate(LayoutResources.keyboard, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw below names the first view that was missing.
    int id;
    // Lookups run in id-name order. Each miss breaks out of this labelled block, past the return,
    // to the throw.
    missingId: {
      id = ViewIds.bottom_seek_progress;
      SeekBar bottomSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekProgress == null) {
        break missingId;
      }

      id = ViewIds.current_position;
      TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      id = ViewIds.kb_blue;
      KeyboardView kbBlue = ViewBindings.findChildViewById(rootView, id);
      if (kbBlue == null) {
        break missingId;
      }

      id = ViewIds.kb_exit;
      KeyboardView kbExit = ViewBindings.findChildViewById(rootView, id);
      if (kbExit == null) {
        break missingId;
      }

      id = ViewIds.kb_fun;
      KeyboardView kbFun = ViewBindings.findChildViewById(rootView, id);
      if (kbFun == null) {
        break missingId;
      }

      id = ViewIds.kb_green;
      KeyboardView kbGreen = ViewBindings.findChildViewById(rootView, id);
      if (kbGreen == null) {
        break missingId;
      }

      // Casts the root instead of looking up an id. A root that is not a ScrollView fails here
      // with ClassCastException, after the six lookups above have already succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.kb_menu;
      KeyboardView kbMenu = ViewBindings.findChildViewById(rootView, id);
      if (kbMenu == null) {
        break missingId;
      }

      id = ViewIds.kb_num;
      KeyboardView kbNum = ViewBindings.findChildViewById(rootView, id);
      if (kbNum == null) {
        break missingId;
      }

      id = ViewIds.kb_power;
      KeyboardView kbPower = ViewBindings.findChildViewById(rootView, id);
      if (kbPower == null) {
        break missingId;
      }

      id = ViewIds.kb_record_audio;
      KeyboardView kbRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (kbRecordAudio == null) {
        break missingId;
      }

      id = ViewIds.kb_red;
      KeyboardView kbRed = ViewBindings.findChildViewById(rootView, id);
      if (kbRed == null) {
        break missingId;
      }

      id = ViewIds.kb_volume_down;
      KeyboardView kbVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (kbVolumeDown == null) {
        break missingId;
      }

      id = ViewIds.kb_volume_mute;
      KeyboardView kbVolumeMute = ViewBindings.findChildViewById(rootView, id);
      if (kbVolumeMute == null) {
        break missingId;
      }

      id = ViewIds.kb_volume_up;
      KeyboardView kbVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (kbVolumeUp == null) {
        break missingId;
      }

      id = ViewIds.kb_yellow;
      KeyboardView kbYellow = ViewBindings.findChildViewById(rootView, id);
      if (kbYellow == null) {
        break missingId;
      }

      id = ViewIds.key_board_round_menu;
      RoundMenuView keyBoardRoundMenu = ViewBindings.findChildViewById(rootView, id);
      if (keyBoardRoundMenu == null) {
        break missingId;
      }

      id = ViewIds.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.record_audio_layout;
      RelativeLayout recordAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioLayout == null) {
        break missingId;
      }

      id = ViewIds.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = ViewIds.video_status_btn;
      TextView videoStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoStatusBtn == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as the scrollView field.
      return new KeyboardLayoutBinding((ScrollView) rootView, kbBlue, kbExit, kbFun, kbGreen,
          kbMenu, kbNum, kbPower, kbRecordAudio, kbRed, kbVolumeDown, kbVolumeMute, kbVolumeUp,
          kbYellow, layoutBottom, keyBoardRoundMenu, scrollView, recordAudioLayout, currentPosition,
          bottomSeekProgress, totalTime, videoStatusBtn);
    }
    // Builds the message from the full resource name of id, which still holds the last id
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
