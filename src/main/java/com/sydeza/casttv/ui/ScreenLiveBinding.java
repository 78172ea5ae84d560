/*
 * View binding for the screen-mirroring dialog. bind looks up six required children in a fixed
 * order, each only after the one before was found, and then builds the binding from them. The
 * variable i holds the id of the lookup under way, so the exception after the nest names the first
 * view missing. inflate inflates without attaching, attaches to the parent itself when asked, and
 * then binds.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for fragment_screen_live (the screen mirroring dialog). Its root must be a
 * LinearLayout.
 */
public final class ScreenLiveBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView closeButton;
    public final TextView castButton;
    public final Switch audioSwitch;
    public final TextView serverButton;
    public final Spinner bitRateSpinner;
    public final Spinner resolutionSpinner;

    /**
     * Private, so instances come only from bind, and every field is a view that was found.
     */
    private ScreenLiveBinding(LinearLayout rootView, TextView closeButton, TextView castButton, Switch audioSwitch, TextView serverButton, Spinner bitRateSpinner, Spinner resolutionSpinner) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.castButton = castButton;
        this.audioSwitch = audioSwitch;
        this.serverButton = serverButton;
        this.bitRateSpinner = bitRateSpinner;
        this.resolutionSpinner = resolutionSpinner;
    }

    public static ScreenLiveBinding bind(View view) {
        // A missing view throws, and the message names the resource.
        int i = ViewIds.cancel_action;
        // The cast is unchecked: a view with this id but another class throws ClassCastException,
        // not the NullPointerException below.
        TextView closeButton = (TextView) ViewBindings.findChildViewById(view, i);
        if (closeButton != null) {
            i = ViewIds.cast_action;
            TextView castButton = (TextView) ViewBindings.findChildViewById(view, i);
            if (castButton != null) {
                i = ViewIds.screen_live_audio_switch;
                Switch audioSwitch = (Switch) ViewBindings.findChildViewById(view, i);
                if (audioSwitch != null) {
                    i = ViewIds.server_action;
                    TextView serverButton = (TextView) ViewBindings.findChildViewById(view, i);
                    if (serverButton != null) {
                        i = ViewIds.server_rate;
                        Spinner bitRateSpinner = (Spinner) ViewBindings.findChildViewById(view, i);
                        if (bitRateSpinner != null) {
                            i = ViewIds.server_resolution;
                            Spinner resolutionSpinner = (Spinner) ViewBindings.findChildViewById(view, i);
                            if (resolutionSpinner != null) {
                                // All six children were found. The root is cast to LinearLayout
                                // only now, so a wrong root type surfaces after the children
                                // check.
                                return new ScreenLiveBinding((LinearLayout) view, closeButton, castButton, audioSwitch, serverButton, bitRateSpinner, resolutionSpinner);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and i still holds that id. If the audio switch is
        // absent, for example, the message names screen_live_audio_switch.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ScreenLiveBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ScreenLiveBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // viewGroup supplies layout params without attaching. With attach true and a null
        // viewGroup, addView throws.
        View root = layoutInflater.inflate(LayoutResources.fragment_screen_live, viewGroup, false);
        if (attach) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
