/*
 * Inflates or binds fragment_input_password and exposes its title, TextInputLayout, password
 * field, remember switch and two buttons. bind walks the ids in a fixed order inside a labelled
 * block, keeping the current id in a local. A failed lookup breaks out to a single throw that
 * names that id; success builds the binding from all six views.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed references to the views of the fragment_input_password layout that PasswordDialogFragment
 * reads. All six views are required, so every field is non-null after bind succeeds.
 */
public final class PasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputLayout hintView;

  @NonNull
  public final TextInputEditText passwordEdit;

  /**
   * rememberCheck is a SwitchCompat despite its name, so its checked state is read through
   * isChecked like any CompoundButton.
   */
  @NonNull
  public final SwitchCompat rememberCheck;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private PasswordDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextInputLayout hintView, @NonNull TextInputEditText passwordEdit,
      @NonNull SwitchCompat rememberCheck, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.hintView = hintView;
    this.passwordEdit = passwordEdit;
    this.rememberCheck = rememberCheck;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; the view joins it through addView
    // when attachToParent is set.
    View root = inflater.inflate(LayoutResources.fragment_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDialogBinding bind(@NonNull View rootView) {
    // id starts unassigned, and each lookup assigns it before any break. So the compiler accepts
    // its use after the block, and it always names the view that was last tried.
    int id;
    missingId: {
      // The lookup order (title, input layout, edit, switch, cancel, confirm) decides which id is
      // reported when several are absent: the earliest one.
      id = ViewIds.input_dia_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.text_input_layout;
      TextInputLayout hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ViewIds.input_dia_edit;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = ViewIds.remember_switch;
      SwitchCompat rememberCheck = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheck == null) {
        break missingId;
      }

      id = ViewIds.input_dia_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.input_dia_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Only reached when all six lookups found a view. The root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new PasswordDialogBinding((LinearLayout) rootView, titleText, hintView, passwordEdit,
          rememberCheck, cancelButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
