/*
 * Inflates or binds activity_joystick and exposes its six buttons and the Joystick pad. bind fills
 * a TextView array from a fixed id list, then finds the pad, and passes array slots 0 to 5 to the
 * constructor as button1 to button6. The missing helper builds the shared error, so each lookup
 * failure names the absent id.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydeza.casttv.ui.customize.Joystick;

/**
 * Typed references to the views of activity_joystick: the stick and the buttons A, B, X, Y
 * (button1..button4), Select (button5) and Start (button6).
 */
public final class JoystickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final TextView button4;

  @NonNull
  public final TextView button5;

  @NonNull
  public final TextView button6;

  @NonNull
  public final Joystick joystickPad;

  private JoystickBinding(@NonNull LinearLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull TextView button3, @NonNull TextView button4,
      @NonNull TextView button5, @NonNull TextView button6, @NonNull Joystick joystickPad) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.joystickPad = joystickPad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoystickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoystickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.activity_joystick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoystickBinding bind(@NonNull View rootView) {
    // This order fixes which id lands in which field: index 0, button_a, becomes button1, through
    // index 5, button_start, as button6. Reordering the array swaps the buttons without any error.
    int[] ids = {ViewIds.button_a, ViewIds.button_b, ViewIds.button_x, ViewIds.button_y,
        ViewIds.button_select, ViewIds.button_start};
    TextView[] buttons = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById is generic, so each result goes straight into the TextView slot without
      // an explicit cast.
      buttons[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (buttons[i] == null) {
        throw missing(rootView, ids[i]);
      }
    }
    // The pad is looked up only after all six buttons are found, so a layout missing both a button
    // and the pad reports the button.
    Joystick joystickPad = ViewBindings.findChildViewById(rootView, ViewIds.joystick);
    if (joystickPad == null) {
      throw missing(rootView, ViewIds.joystick);
    }
    return new JoystickBinding((LinearLayout) rootView, buttons[0], buttons[1], buttons[2],
        buttons[3], buttons[4], buttons[5], joystickPad);
  }

  /**
   * Returns the exception rather than throwing it, so callers write throw missing(...) and the
   * compiler sees that branch end.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
