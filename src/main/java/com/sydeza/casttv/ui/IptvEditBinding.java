/*
 * View binding for the IPTV edit screen. inflate loads the layout and passes the root to bind,
 * which looks up each required child by id and builds a holder of typed references to them. The
 * root view fills both the root and the contentLayout fields. If any child is missing, bind throws
 * a NullPointerException that names the resource, so a caller gets either a complete binding or
 * none at all.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IptvEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final TextView noDataPointOut;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final Toolbar toolbar;

  private IptvEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView addBtn,
      @NonNull TextView noDataPointOut, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView saveBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.noDataPointOut = noDataPointOut;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.saveBtn = saveBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IptvEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IptvEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params; when
    // the caller asks for attachment, it is done by hand below.
    View root = inflater.inflate(LayoutResources.activity_iptv_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IptvEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a break leaves this block, id holds the first
    // missing view's id for the error message.
    missingId: {
      id = ViewIds.addBtn;
      TextView addBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = ViewIds.noDataPointOut;
      TextView noDataPointOut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataPointOut == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // contentLayout is the root view itself rather than a looked-up child, so this cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.saveBtn;
      TextView saveBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new IptvEditBinding((RelativeLayout) rootView, addBtn, noDataPointOut, recyclerView,
          contentLayout, saveBtn, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
