/*
 * Typed access to the signal-meter screen: inflate creates activity_s2_meter, and bind hands the
 * root to the constructor. The constructor casts the root to LinearLayout and looks up all
 * eighteen child views through find, in field order. The first absent id ends construction with a
 * NullPointerException carrying its resource name, so a returned binding has every field non-null.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_s2_meter: the DVB-S2 tuning rows (satellite, transponder, frequency, symbol rate,
 * polarity, LNB, LNB power, 22K, DiSEqC 1.0/1.1) and the quality and strength bars.
 */
public final class S2MeterBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The Toolbar type here is appcompat's, so the layout's toolbar view must be that class.
     */
    public final Toolbar toolbar;
    public final LinearLayout satelliteLayout;
    public final TextView satelliteValue;
    public final TextView transponderValue;
    public final LinearLayout frequencyLayout;
    public final TextView frequencyValue;
    public final LinearLayout symbolRateLayout;
    public final TextView symbolRateValue;
    public final TextView polarizationValue;
    public final TextView lnbValue;
    public final TextView lnbPowerValue;
    public final TextView b22kValue;
    public final TextView diseqc10Value;
    public final TextView diseqc11Value;
    public final ProgressBar qualityProgress;
    public final TextView qualityValue;
    public final ProgressBar strengthProgress;
    public final TextView strengthValue;

    private S2MeterBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.toolbar = find(root, ViewIds.toolbar);
        this.satelliteLayout = find(root, ViewIds.sat_layout);
        this.satelliteValue = find(root, ViewIds.sat_value);
        this.transponderValue = find(root, ViewIds.tp_value);
        this.frequencyLayout = find(root, ViewIds.frequency_layout);
        this.frequencyValue = find(root, ViewIds.frequency_value);
        this.symbolRateLayout = find(root, ViewIds.symbol_rate_layout);
        this.symbolRateValue = find(root, ViewIds.symbol_rate_value);
        this.polarizationValue = find(root, ViewIds.polar_value);
        this.lnbValue = find(root, ViewIds.lnb_value);
        this.lnbPowerValue = find(root, ViewIds.lnb_power_value);
        // From here on, field names and ids differ: b22kValue takes k22_value, diseqc10Value takes
        // sqc10_value and diseqc11Value takes sqc20_value. The id alone decides which view each
        // field gets.
        this.b22kValue = find(root, ViewIds.k22_value);
        this.diseqc10Value = find(root, ViewIds.sqc10_value);
        this.diseqc11Value = find(root, ViewIds.sqc20_value);
        this.qualityProgress = find(root, ViewIds.quality_value_progress);
        this.qualityValue = find(root, ViewIds.quality_value);
        this.strengthProgress = find(root, ViewIds.strength_value_progress);
        this.strengthValue = find(root, ViewIds.strength_value);
    }

    /**
     * T is inferred from the field being assigned, so the cast is unchecked inside find; a view of
     * the wrong class throws ClassCastException at the assignment in the constructor, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static S2MeterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static S2MeterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand, so bind always sees the LinearLayout
        // root; attaching requires a non-null parent.
        View root = inflater.inflate(LayoutResources.activity_s2_meter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static S2MeterBinding bind(View rootView) {
        return new S2MeterBinding(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
