/*
 * Holds direct references to the views of the signal-search screen so callers need no repeated id
 * lookups. inflate builds the layout from LayoutResources.activity_signal_search and hands the
 * root to bind. bind finds fifteen child views by their ViewIds entries, casts each to its widget
 * type and passes them, with the root, to the private constructor. Any missing id stops binding
 * with a NullPointerException, so a returned binding has every field set. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view-binding class for the layout <code>activity_signal_search.xml</code>.
 *
 * @see LayoutResources#activity_signal_search
 */
public final class ActivitySignalSearchBinding implements ViewBinding {
  /**
   * The view that bind received; getRoot returns it, typed as LinearLayout by the cast in bind.
   */
  private final LinearLayout rootView;

  public final LinearLayout bandWidthLayout;

  public final TextView bandWidthValue;

  public final LinearLayout channelsLayout;

  public final TextView channelsValue;

  public final Toolbar featuresToolbar;

  public final LinearLayout frequencyLayout;

  public final TextView frequencyValue;

  public final TextView modelChoose;

  public final TextView qualityTitle;

  public final TextView qualityValue;

  public final ProgressBar qualityValueProgress;

  /**
   * Bound from ViewIds.search_btn, whose id name differs from this field's name.
   */
  public final Button searchButton;

  public final TextView strengthTitle;

  public final TextView strengthValue;

  public final ProgressBar strengthValueProgress;

  /**
   * Private, so bind is the only way to build an instance; parameters come in the same order as
   * the public fields.
   */
  private ActivitySignalSearchBinding(LinearLayout rootView,
      LinearLayout bandWidthLayout, TextView bandWidthValue,
      LinearLayout channelsLayout, TextView channelsValue,
      Toolbar featuresToolbar, LinearLayout frequencyLayout,
      TextView frequencyValue, TextView modelChoose,
      TextView qualityTitle, TextView qualityValue,
      ProgressBar qualityValueProgress, Button searchButton,
      TextView strengthTitle, TextView strengthValue,
      ProgressBar strengthValueProgress) {
    this.rootView = rootView;
    this.bandWidthLayout = bandWidthLayout;
    this.bandWidthValue = bandWidthValue;
    this.channelsLayout = channelsLayout;
    this.channelsValue = channelsValue;
    this.featuresToolbar = featuresToolbar;
    this.frequencyLayout = frequencyLayout;
    this.frequencyValue = frequencyValue;
    this.modelChoose = modelChoose;
    this.qualityTitle = qualityTitle;
    this.qualityValue = qualityValue;
    this.qualityValueProgress = qualityValueProgress;
    this.searchButton = searchButton;
    this.strengthTitle = strengthTitle;
    this.strengthValue = strengthValue;
    this.strengthValueProgress = strengthValueProgress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  public static ActivitySignalSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySignalSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the root itself. In
    // that case parent must be non-null, or addView fails with a NullPointerException. With a
    // parent but attachToParent false, the parent only supplies layout params.
    View root = inflater.inflate(LayoutResources.activity_signal_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySignalSearchBinding bind(View rootView) {
    // Stops at the first view that is missing; its id goes into the error message.
    int id;
    // Labeled block: each break jumps past the return to the error code below, with id still
    // holding the id that failed. For example, if features_toolbar is absent, the four lookups
    // before it succeed, id is left at ViewIds.features_toolbar, and that resource name ends up in
    // the message.
    missingId: {
      id = ViewIds.band_width_layout;
      // A view found under this id but of another widget type fails this cast with a
      // ClassCastException instead of the missing-view error.
      LinearLayout bandWidthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bandWidthLayout == null) {
        break missingId;
      }

      id = ViewIds.band_width_value;
      TextView bandWidthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bandWidthValue == null) {
        break missingId;
      }

      id = ViewIds.channels_layout;
      LinearLayout channelsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelsLayout == null) {
        break missingId;
      }

      id = ViewIds.channels_value;
      TextView channelsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelsValue == null) {
        break missingId;
      }

      id = ViewIds.features_toolbar;
      Toolbar featuresToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (featuresToolbar == null) {
        break missingId;
      }

      id = ViewIds.frequency_layout;
      LinearLayout frequencyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayout == null) {
        break missingId;
      }

      id = ViewIds.frequency_value;
      TextView frequencyValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (frequencyValue == null) {
        break missingId;
      }

      id = ViewIds.model_choose;
      TextView modelChoose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modelChoose == null) {
        break missingId;
      }

      id = ViewIds.quality_title;
      TextView qualityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qualityTitle == null) {
        break missingId;
      }

      id = ViewIds.quality_value;
      TextView qualityValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qualityValue == null) {
        break missingId;
      }

      id = ViewIds.quality_value_progress;
      ProgressBar qualityValueProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (qualityValueProgress == null) {
        break missingId;
      }

      id = ViewIds.search_btn;
      Button searchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ViewIds.strength_title;
      TextView strengthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strengthTitle == null) {
        break missingId;
      }

      id = ViewIds.strength_value;
      TextView strengthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strengthValue == null) {
        break missingId;
      }

      id = ViewIds.strength_value_progress;
      ProgressBar strengthValueProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (strengthValueProgress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySignalSearchBinding((LinearLayout) rootView, bandWidthLayout,
          bandWidthValue, channelsLayout, channelsValue, featuresToolbar, frequencyLayout,
          frequencyValue, modelChoose, qualityTitle, qualityValue, qualityValueProgress,
          searchButton, strengthTitle, strengthValue, strengthValueProgress);
    }
    // getResourceName turns the int id back into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
