/*
 * View binding for the menu layout. inflate loads the layout and passes the root to bind, which
 * finds six required children by id and keeps typed references with the FrameLayout root. The
 * audioList and promptView fields are filled from ids whose names differ from theirs. If any child
 * is missing, a NullPointerException names the resource, so no partly filled binding is ever
 * returned.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.customize.PromptView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SutraMenuBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout aboutControlLayout;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final PromptView promptView;

  @NonNull
  public final TextView sutraFavor;

  private SutraMenuBinding2(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout aboutControlLayout, @NonNull TextView deviceTitle,
      @NonNull RecyclerView audioList, @NonNull ImageView iconBack,
      @NonNull PromptView promptView, @NonNull TextView sutraFavor) {
    this.rootView = rootView;
    this.aboutControlLayout = aboutControlLayout;
    this.deviceTitle = deviceTitle;
    this.audioList = audioList;
    this.iconBack = iconBack;
    this.promptView = promptView;
    this.sutraFavor = sutraFavor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SutraMenuBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SutraMenuBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params;
    // attaching is done below if requested.
    View root = inflater.inflate(LayoutResources.fragment_sutra_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SutraMenuBinding2 bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it set to the first view not found.
    missingId: {
      id = ViewIds.aboutControlLayout;
      RelativeLayout aboutControlLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (aboutControlLayout == null) {
        break missingId;
      }

      id = ViewIds.deviceTitle;
      TextView deviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      // audioList is looked up under the fm_audio_list_view id, not an id named after the field.
      id = ViewIds.fm_audio_list_view;
      RecyclerView audioList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      id = ViewIds.iconBack;
      ImageView iconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      // The cast requires the found view to be the custom PromptView class, or a
      // ClassCastException is thrown.
      id = ViewIds.prompt_view;
      PromptView promptView = (PromptView) ViewBindings.findChildViewById(rootView, id);
      if (promptView == null) {
        break missingId;
      }

      id = ViewIds.sutra_favor;
      TextView sutraFavor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sutraFavor == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which must match the layout's top element.
      return new SutraMenuBinding2((FrameLayout) rootView, aboutControlLayout, deviceTitle,
          audioList, iconBack, promptView, sutraFavor);
    }
    // Reached only after a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
