/*
 * Binds the fragment_send_keywords layout: a LinearLayout root with a title, example texts, an
 * EditText for input and cancel and confirm controls. inflate creates the tree and calls bind.
 * bind looks up each child by ID in field order and throws NullPointerException naming the first
 * missing one. Otherwise the private constructor stores every view in a final field.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SendKeywordsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Cancel and confirm are typed as TextView. bind's cast to TextView also accepts a Button, since
   * Button extends TextView.
   */
  public final TextView cancelButton;

  public final TextView confirmButton;

  public final TextView dialogExample;

  public final TextView dialogExampleStr;

  public final TextView dialogTitle;

  /**
   * The input field, and the only editable view in this binding.
   */
  public final EditText videoLinkEditText;

  private SendKeywordsBinding(LinearLayout rootView, TextView cancelButton,
      TextView confirmButton, TextView dialogExample,
      TextView dialogExampleStr, TextView dialogTitle,
      EditText videoLinkEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dialogExample = dialogExample;
    this.dialogExampleStr = dialogExampleStr;
    this.dialogTitle = dialogTitle;
    this.videoLinkEditText = videoLinkEditText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment.
   */
  public static SendKeywordsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SendKeywordsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the view is added only after inflation. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(LayoutResources.fragment_send_keywords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SendKeywordsBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's ID, which the code after the
    // block turns into the error message.
    missingId: {
      id = ViewIds.cancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.dialog_example;
      TextView dialogExample = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogExample == null) {
        break missingId;
      }

      id = ViewIds.dialog_example_str;
      TextView dialogExampleStr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogExampleStr == null) {
        break missingId;
      }

      id = ViewIds.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = ViewIds.video_link_edit_text;
      EditText videoLinkEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (videoLinkEditText == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new SendKeywordsBinding((LinearLayout) rootView, cancelButton, confirmButton,
          dialogExample, dialogExampleStr, dialogTitle, videoLinkEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
