/*
 * Shows a dialog with two text inputs and Cancel and OK buttons, whose titles and input filters
 * the caller sets beforehand. Callers must call setTexts, setDigitsOnly and setListener before the
 * view is created, because onCreateView inflates the binding and setupViews reads the stored
 * settings only once, at that point. OK trims both inputs and hands them to the listener without
 * closing the dialog, while Cancel only dismisses it.
 */
package com.sydeza.ipcamera;

import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.sydeza.casttv.ui.AccountDialogBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InputDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateView; any read through getBinding before then throws.
     */
    public AccountDialogBinding binding;
    private OnInputListener listener;

    /**
     * Boxed so that null means "not set"; only an explicit true applies the digit filter in
     * setupViews.
     */
    private Boolean firstFieldDigitsOnly;
    private Boolean secondFieldDigitsOnly;

    /**
     * A null title leaves whatever text the layout already has.
     */
    private String firstText;
    private String secondText;
    private String thirdText;

    private void setupViews() {
        if (this.firstText != null)
            getBinding().camAccountTitle.setText(this.firstText);
        if (this.secondText != null)
            getBinding().param1Title.setText(this.secondText);
        if (this.thirdText != null)
            getBinding().param2Title.setText(this.thirdText);

        // The listener accepts only digits and a period, so "12.5" can be typed but letters or
        // spaces cannot.
        if (this.firstFieldDigitsOnly != null && this.firstFieldDigitsOnly) {
            getBinding().camAccountUser.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
        if (this.secondFieldDigitsOnly != null && this.secondFieldDigitsOnly) {
            getBinding().camAccountPassword.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
        InputDialogFragment self = this;

        // The lambdas pass the fragment to static handlers, which reach its binding and listener
        // through that reference.
        getBinding().btnAccountCancel.setOnClickListener(view -> onCancelClick(self, view));
        getBinding().btnAccountOk.setOnClickListener(view -> onConfirmClick(self, view));
    }

    private static final void onCancelClick(InputDialogFragment fragment, View it) {
        fragment.dismiss();
    }

    /**
     * Leading and trailing whitespace is removed, so "  ab " arrives as "ab"; with no listener
     * set, pressing OK does nothing.
     */
    private static final void onConfirmClick(InputDialogFragment fragment, View it) {
        String username = StringsKt.trim((CharSequence) fragment.getBinding().camAccountUser.getText().toString()).toString();
        String password = StringsKt.trim((CharSequence) fragment.getBinding().camAccountPassword.getText().toString()).toString();
        if (fragment.listener != null)
            fragment.listener.onConfirm(username, password);
    }

    /**
     * Throws UninitializedPropertyAccessException while binding is still null, which is the case
     * until onCreateView has run.
     */
    public final AccountDialogBinding getBinding() {
        AccountDialogBinding value = this.binding;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return value;
    }

    public final void setListener(OnInputListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public final void setBinding(AccountDialogBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * A null argument keeps the earlier value, so passing null cannot clear a flag; pass false to
     * turn the filter off.
     */
    public final void setDigitsOnly(Boolean field1, Boolean field2) {
        if (field1 != null) {
            firstFieldDigitsOnly = field1;
        }
        if (field2 != null) {
            secondFieldDigitsOnly = field2;
        }
    }

    public final void setTexts(String field1, String field2, String field3) {
        if (field1 != null) {
            firstText = field1;
        }
        if (field2 != null) {
            secondText = field2;
        }
        if (field3 != null) {
            thirdText = field3;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A new binding is inflated each time the view is created, replacing any earlier one, and
        // setupViews then applies the stored settings to it.
        this.setBinding(AccountDialogBinding.inflate(inflater));
        setupViews();
        return getBinding().getRoot();
    }

    public static interface OnInputListener {
        void onConfirm(String username, String password);
    }
}
