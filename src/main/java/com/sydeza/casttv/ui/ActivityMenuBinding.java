/*
 * View binding for the settings menu: three switches, nine other entries and a ScrollView root.
 * bind fetches twelve views in the order of its ids array and stops with a NullPointerException at
 * the first id it cannot find. The constructor then casts each slot by index to its field's type.
 * Adding or reordering a view means changing both the ids array and the indexes together.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds menu_activity, the settings menu.
 */
public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat shakeSwitch;

  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final SwitchCompat dlnaSwitch;

  @NonNull
  public final TextView aboutItem;

  @NonNull
  public final TextView shareItem;

  @NonNull
  public final TextView privacyItem;

  @NonNull
  public final TextView shakeItem;

  @NonNull
  public final TextView dlnaItem;

  @NonNull
  public final TextView darkModeItem;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView versionText;

  private ActivityMenuBinding(@NonNull ScrollView rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // Indexes 0 to 2 are the shake, theme and DLNA switches, which bind's ids list first; a shift
    // in either list makes these casts throw.
    this.shakeSwitch = (SwitchCompat) views[0];
    this.darkModeSwitch = (SwitchCompat) views[1];
    this.dlnaSwitch = (SwitchCompat) views[2];
    this.aboutItem = (TextView) views[3];
    this.shareItem = (TextView) views[4];
    this.privacyItem = (TextView) views[5];
    this.shakeItem = (TextView) views[6];
    this.dlnaItem = (TextView) views[7];
    this.darkModeItem = (TextView) views[8];
    // Index 9 is the exit button, 10 the logo image and 11 the version text, the last three ids in
    // bind.
    this.backButton = (TextView) views[9];
    this.logoImage = (ImageView) views[10];
    this.versionText = (TextView) views[11];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent after inflation, so a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(LayoutResources.menu_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Twelve ids whose positions 0 to 11 are the constructor's indexes. For example,
    // menu_theme_switch sits at position 1 and becomes darkModeSwitch.
    int[] ids = {ViewIds.menu_shake_switch, ViewIds.menu_theme_switch, ViewIds.menu_dlna_switch, ViewIds.menu_about_icon, ViewIds.menu_share_icon, ViewIds.menu_terms_icon, ViewIds.menu_shake_icon, ViewIds.menu_dlna_icon, ViewIds.menu_theme_icon, ViewIds.menu_exit_btn, ViewIds.menu_image, ViewIds.version_code};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      // findChildViewById looks only below the ScrollView, never at the root's own id.
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        // The message names the first missing id only; the loop does not go on to check the rest.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root must be a ScrollView, or this cast throws ClassCastException.
    return new ActivityMenuBinding((ScrollView) rootView, views);
  }
}
