/*
 * Binds one device-list row by looking up its four views in turn through nested checks and keeping
 * them in final fields. The root must be a LinearLayout. The id variable always holds the id last
 * searched for, so when a lookup fails it names exactly the view that was missing.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds tv_box_item, one row of the device list.
 */
public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat itemIconConn;

  @NonNull
  public final ImageView itemIconType;

  @NonNull
  public final TextView itemIpAddr;

  @NonNull
  public final TextView itemBoxName;

  private DeviceItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat itemIconConn,
      @NonNull ImageView itemIconType, @NonNull TextView itemIpAddr, @NonNull TextView itemBoxName) {
    this.rootView = rootView;
    this.itemIconConn = itemIconConn;
    this.itemIconType = itemIconType;
    this.itemIpAddr = itemIpAddr;
    this.itemBoxName = itemBoxName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the row takes layout params from parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutResources.tv_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // Lookups run item_icon_conn, item_icon_type, item_ip_addr, item_box_name in that order, and
    // the first one that fails stops the rest.
    int id = ViewIds.item_icon_conn;
    SwitchCompat itemIconConn = ViewBindings.findChildViewById(rootView, id);
    if (itemIconConn != null) {
      id = ViewIds.item_icon_type;
      ImageView itemIconType = ViewBindings.findChildViewById(rootView, id);
      if (itemIconType != null) {
        id = ViewIds.item_ip_addr;
        TextView itemIpAddr = ViewBindings.findChildViewById(rootView, id);
        if (itemIpAddr != null) {
          id = ViewIds.item_box_name;
          TextView itemBoxName = ViewBindings.findChildViewById(rootView, id);
          if (itemBoxName != null) {
            return new DeviceItemBinding((LinearLayout) rootView, itemIconConn, itemIconType,
                itemIpAddr, itemBoxName);
          }
        }
      }
    }
    // Reached only when a lookup failed. If item_ip_addr is absent, id was set to item_ip_addr
    // just before its lookup, so the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
