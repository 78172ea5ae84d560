/*
 * Gives typed access to the views of the activity_display layout. inflate builds the tree from
 * LayoutResources.activity_display and passes its root to bind. bind finds each required child by
 * ID under that root, throws on the first one absent, and hands the found views to the private
 * constructor. The toolbar child is wrapped in its own ToolbarBinding rather than kept as a view.
 * All fields are final, so a binding reflects only the tree it was built from, and getRoot returns
 * the view to show.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDisplayBinding implements ViewBinding {
  /**
   * bind casts the given root to RelativeLayout only after every lookup succeeds, so a root of
   * another type fails with ClassCastException at that point.
   */
  private final RelativeLayout rootView;

  public final TextView rawValueText;

  public final TextView typeText;

  public final TextView typeMonText;

  public final TextView typeMonTText;

  public final TextView typeTText;

  public final Button operateButton;

  public final ImageView displayIcon;

  public final TextView displayText;

  public final TextView resultText;

  public final ScrollView scrollView;

  /**
   * A nested binding built by ToolbarBinding.bind over the child found under ViewIds.toolbar, not
   * the child view itself.
   */
  public final ToolbarBinding toolbar;

  private ActivityDisplayBinding(RelativeLayout rootView,
      TextView rawValueText, TextView typeText, TextView typeMonText,
      TextView typeMonTText, TextView typeTText, Button operateButton,
      ImageView displayIcon, TextView displayText, TextView resultText,
      ScrollView scrollView, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rawValueText = rawValueText;
    this.typeText = typeText;
    this.typeMonText = typeMonText;
    this.typeMonTText = typeMonTText;
    this.typeTText = typeTText;
    this.operateButton = operateButton;
    this.displayIcon = displayIcon;
    this.displayText = displayText;
    this.resultText = resultText;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result has no parent, and the inflater generates
   * no layout params for its root.
   */
  public static ActivityDisplayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDisplayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout params and attaching is
    // left to addView below. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutResources.activity_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDisplayBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view and the code after the block reports it. The return inside the block is the
    // only other way out.
    missingId: {
      id = ViewIds.barcode_rawValue;
      TextView rawValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rawValueText == null) {
        break missingId;
      }

      id = ViewIds.barcode_type;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = ViewIds.barcode_type_mon;
      TextView typeMonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeMonText == null) {
        break missingId;
      }

      id = ViewIds.barcode_type_mon_t;
      TextView typeMonTText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeMonTText == null) {
        break missingId;
      }

      id = ViewIds.barcode_type_t;
      TextView typeTText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeTText == null) {
        break missingId;
      }

      id = ViewIds.button_operate;
      Button operateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (operateButton == null) {
        break missingId;
      }

      id = ViewIds.display_icon;
      ImageView displayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (displayIcon == null) {
        break missingId;
      }

      id = ViewIds.display_text;
      TextView displayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = ViewIds.result_t;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = ViewIds.scroll;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Kept as a plain View and handed to ToolbarBinding.bind; anything that call throws is not
      // caught here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityDisplayBinding((RelativeLayout) rootView, rawValueText, typeText,
          typeMonText, typeMonTText, typeTText, operateButton, displayIcon, displayText, resultText,
          scrollView, binding_toolbar);
    }
    // Reached only by break. getResourceName turns the int ID into its full resource name for the
    // message and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
