/*
 * Binds the account dialog layout, LayoutResources.cam_account_activity, to typed fields. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up seven child views
 * by id and hands them, with the LinearLayout root, to the private constructor. A binding exists
 * only when every view was found; otherwise bind throws before any object is built.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAccountCancel;

  @NonNull
  public final TextView btnAccountOk;

  @NonNull
  public final EditText camAccountPassword;

  @NonNull
  public final TextView camAccountTitle;

  @NonNull
  public final EditText camAccountUser;

  @NonNull
  public final TextView param1Title;

  @NonNull
  public final TextView param2Title;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * looked-up views is null.
   */
  private AccountDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAccountCancel,
      @NonNull TextView btnAccountOk, @NonNull EditText camAccountPassword,
      @NonNull TextView camAccountTitle, @NonNull EditText camAccountUser,
      @NonNull TextView param1Title, @NonNull TextView param2Title) {
    this.rootView = rootView;
    this.btnAccountCancel = btnAccountCancel;
    this.btnAccountOk = btnAccountOk;
    this.camAccountPassword = camAccountPassword;
    this.camAccountTitle = camAccountTitle;
    this.camAccountUser = camAccountUser;
    this.param1Title = param1Title;
    this.param2Title = param2Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards, so the result
    // of inflate is the layout root itself and not the parent. parent is still passed so the root
    // gets layout parameters that fit it.
    View root = inflater.inflate(LayoutResources.cam_account_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw below. Lookups run in the order written, so only the first missing id
    // is reported.
    missingId: {
      id = ViewIds.btn_account_cancel;
      TextView btnAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_account_ok;
      TextView btnAccountOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountOk == null) {
        break missingId;
      }

      id = ViewIds.cam_account_password;
      EditText camAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (camAccountPassword == null) {
        break missingId;
      }

      id = ViewIds.cam_account_title;
      TextView camAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (camAccountTitle == null) {
        break missingId;
      }

      id = ViewIds.cam_account_user;
      EditText camAccountUser = ViewBindings.findChildViewById(rootView, id);
      if (camAccountUser == null) {
        break missingId;
      }

      id = ViewIds.param1_title;
      TextView param1Title = ViewBindings.findChildViewById(rootView, id);
      if (param1Title == null) {
        break missingId;
      }

      id = ViewIds.param2_title;
      TextView param2Title = ViewBindings.findChildViewById(rootView, id);
      if (param2Title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new AccountDialogBinding((LinearLayout) rootView, btnAccountCancel, btnAccountOk,
          camAccountPassword, camAccountTitle, camAccountUser, param1Title, param2Title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/cam_account_user, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
