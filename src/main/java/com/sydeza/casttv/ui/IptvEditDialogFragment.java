/*
 * Dialog that edits one IPTV entry's name and URL. onCreate reads the arguments built by the
 * companion's newInstance to decide whether an existing model is loaded. onCreateView inflates the
 * binding and wires it up in setupViews, and onStart widens the window. Each input gets a
 * LengthInputFilter that cuts insertions past a maximum and shows a toast. A text watcher installs
 * a fresh filter once, on the first non-empty edit, then sets a flag so that it does nothing more.
 * setMaxLengths must be called before the view is created, because setupViews reads both limits.
 * Saving writes the trimmed text into the model and passes it to the listener.
 */
package com.sydeza.casttv.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sydeza.casttv.client.IptvModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IptvEditDialogFragment extends DialogFragment {

    /**
     * True when the dialog opened on an existing entry; set only in onCreate from the "editable"
     * argument.
     */
    private boolean editable;
    /**
     * Entry being edited. It stays null until saving unless editable was true and a model argument
     * was present.
     */
    private IptvModel model;
    private OnSaveListener listener;
    /**
     * Once true, the name watcher stops acting for the rest of this fragment instance; setupViews
     * never clears it, even if the view is created again.
     */
    private boolean firstFieldLimitReached;
    private boolean secondFieldLimitReached;
    /**
     * Both limits default to 0. With 0, the filter leaves no room, so every typed character is
     * dropped and a toast is shown.
     */
    private int firstFieldMaxLength;
    private int secondFieldMaxLength;

    /**
     * Set in onCreateView; read through getBinding, which throws if it has not been set yet.
     */
    public IptvEditDialogBinding binding;

    public interface OnSaveListener {
        void onModelSaved(IptvModel model);
    }

    /**
     * Kotlin-style lateinit access. Intrinsics throws UninitializedPropertyAccessException when
     * binding is null, so the trailing return null is never reached.
     */
    public final IptvEditDialogBinding getBinding() {
        IptvEditDialogBinding iptvEditDialogBinding = this.binding;
        if (iptvEditDialogBinding != null) {
            return iptvEditDialogBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(IptvEditDialogBinding iptvEditDialogBinding) {
        this.binding = iptvEditDialogBinding;
    }

    public final int getFirstFieldMaxLength() {
        return this.firstFieldMaxLength;
    }

    public final boolean isFirstFieldLimitReached() {
        return this.firstFieldLimitReached;
    }

    public final void setFirstFieldLimitReached(boolean limitReached) {
        this.firstFieldLimitReached = limitReached;
    }

    public final int getSecondFieldMaxLength() {
        return this.secondFieldMaxLength;
    }

    public final boolean isSecondFieldLimitReached() {
        return this.secondFieldLimitReached;
    }

    public final void setSecondFieldLimitReached(boolean limitReached) {
        this.secondFieldLimitReached = limitReached;
    }

    /**
     * Call before the dialog's view is created. Later calls only affect filters that the watchers
     * install afterwards, not the counters or the first filters.
     */
    public final void setMaxLengths(int firstFieldMaxLength, int secondFieldMaxLength) {
        this.firstFieldMaxLength = firstFieldMaxLength;
        this.secondFieldMaxLength = secondFieldMaxLength;
    }

    public final void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Bundle args;
        super.onCreate(bundle);
        boolean editable = false;
        // Without arguments, editable stays false and the dialog starts empty.
        if (getArguments() != null && (args = getArguments()) != null) {
            editable = args.getBoolean("editable");
        }
        this.editable = editable;
        if (editable) {
            Bundle arguments = getArguments();
            // The model is read only in edit mode. A model passed by newInstance with editable
            // false is ignored, and saving then creates a new IptvModel.
            this.model = arguments != null ? arguments.getParcelable("model") : null;
        }
    }


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent; the DialogFragment places the returned root in its dialog.
        setBinding(IptvEditDialogBinding.inflate(layoutInflater));
        setupViews();
        return getBinding().getRoot();
    }


    public final void setupViews() {
        // Counters always start at zero, even when text is prefilled, and are hidden with GONE, so
        // they take no layout space.
        getBinding().nameCount.setText("0/" + this.firstFieldMaxLength);
        getBinding().urlCount.setText("0/" + this.secondFieldMaxLength);
        getBinding().nameCount.setVisibility(View.GONE);
        getBinding().urlCount.setVisibility(View.GONE);
        // Text is set before the filters and watchers are attached, so prefilling is not limited.
        // The first user edit installs the filter again with the current max length.
        if (this.editable) {
            TextView textView = getBinding().nameInput;
            IptvModel iptvModel = this.model;
            textView.setText(iptvModel != null ? iptvModel.getName() : null);
            TextView textView2 = getBinding().urlInput;
            IptvModel iptvModel2 = this.model;
            textView2.setText(iptvModel2 != null ? iptvModel2.getUrl() : null);
        }
        // Each setFilters call replaces the whole filter array, so these filters stand alone for
        // each input.
        getBinding().nameInput.setFilters(new InputFilter[]{new LengthInputFilter(this.firstFieldMaxLength)});
        getBinding().urlInput.setFilters(new InputFilter[]{new LengthInputFilter(this.secondFieldMaxLength)});
        IptvEditDialogFragment iptvEditDialogFragment = this;
        // Both handlers are static methods that receive the fragment explicitly.
        getBinding().cancelBtn.setOnClickListener((v) -> {onCancelClick(iptvEditDialogFragment, v);});
        getBinding().confirmBtn.setOnClickListener((v) -> {onSaveClick(iptvEditDialogFragment, v);});
        getBinding().nameInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                Integer textLength;
                // The flag makes this body run at most once, on the first edit that leaves the
                // name non-empty; edits that leave it empty keep the flag false.
                if (!IptvEditDialogFragment.this.isFirstFieldLimitReached()) {
                    if (editable != null) {
                        textLength = editable.length();
                    } else {
                        textLength = null;
                    }
                    // Intrinsics throws NullPointerException if the Editable was null.
                    Intrinsics.checkNotNull(textLength);
                    if (textLength > 0) {
                        String text = IptvEditDialogFragment.this.getBinding().nameInput.getText().toString();
                        char[] charArray = text.toCharArray();
                        int length = charArray.length;

                        // text.length() equals length, which is at least 1 here, so the result is
                        // the max length. For example, max 50 with 3 chars gives 50 * 3 / 3 = 50.
                        int maxLength = (IptvEditDialogFragment.this.getFirstFieldMaxLength() * text.length()) / length;
                        // Swaps in a new filter built from the current limit and drops the old
                        // one. A setMaxLengths call made after setupViews takes effect here.
                        IptvEditDialogFragment.this.getBinding().nameInput.setFilters(new IptvEditDialogFragment.LengthInputFilter[]{IptvEditDialogFragment.this.new LengthInputFilter(maxLength)});
                        IptvEditDialogFragment.this.setFirstFieldLimitReached(true);
                    }
                }
            }
        });
        // Same one-time filter swap for the URL input, driven by secondFieldLimitReached and the
        // second limit.
        getBinding().urlInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                Integer textLength;
                if (!IptvEditDialogFragment.this.isSecondFieldLimitReached()) {
                    if (editable != null) {
                        textLength = editable.length();
                    } else {
                        textLength = null;
                    }
                    Intrinsics.checkNotNull(textLength);
                    if (textLength > 0) {
                        String text = IptvEditDialogFragment.this.getBinding().urlInput.getText().toString();
                        char[] charArray = text.toCharArray();
                        int length = charArray.length;

                        // text.length() equals length, which is at least 1 here, so the result is
                        // the max length.
                        int maxLength = (IptvEditDialogFragment.this.getSecondFieldMaxLength() * text.length()) / length;
                        IptvEditDialogFragment.this.getBinding().urlInput.setFilters(new IptvEditDialogFragment.LengthInputFilter[]{IptvEditDialogFragment.this.new LengthInputFilter(maxLength)});
                        IptvEditDialogFragment.this.setSecondFieldLimitReached(true);
                    }
                }
            }
        });
    }

    /**
     * The dialog is dismissed before the inputs are read. Surrounding whitespace is trimmed, so "
     * a  " is saved as "a".
     */
    private static void onSaveClick(IptvEditDialogFragment iptvEditDialogFragment, View it) {
        iptvEditDialogFragment.dismiss();
        String name = StringsKt.trim((CharSequence) iptvEditDialogFragment.getBinding().nameInput.getText().toString()).toString();
        String url = StringsKt.trim((CharSequence) iptvEditDialogFragment.getBinding().urlInput.getText().toString()).toString();
        // A null model here means create mode, or edit mode without a model argument; a fresh
        // IptvModel receives the values.
        if (iptvEditDialogFragment.model == null) {
            iptvEditDialogFragment.model = new IptvModel();
        }
        IptvModel iptvModel = iptvEditDialogFragment.model;
        if (iptvModel != null) {
            iptvModel.setName(name);
        }
        IptvModel iptvModel2 = iptvEditDialogFragment.model;
        if (iptvModel2 != null) {
            iptvModel2.setUrl(url);
        }
        IptvModel iptvModel3 = iptvEditDialogFragment.model;
        if (iptvModel3 != null) {
            // With no listener set, the values are written into the model but nothing else is
            // notified.
            IptvEditDialogFragment.OnSaveListener onSaveListener = iptvEditDialogFragment.listener;
            if (onSaveListener != null) {
                onSaveListener.onModelSaved(iptvModel3);
            }
        }
    }

    private static void onCancelClick(IptvEditDialogFragment iptvEditDialogFragment, View it) {
        iptvEditDialogFragment.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resizing runs here because the dialog and its window exist by onStart.
        resizeDialog();
    }

    // Makes the dialog 8/9 of the screen width.
    private void resizeDialog() {
        Window window;
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        WindowManager.LayoutParams attributes;

        if (dialog != null && dialog.getWindow() != null) {
            attributes = dialog.getWindow().getAttributes();
        } else {
            attributes = null;
        }
        if (attributes != null) {
            // Integer division truncates. A 1080-pixel screen gives 1080 * 8 / 9 = 960, and a
            // 1000-pixel screen gives 888.
            attributes.width = (DensityUtils.getScreenWidth(getActivity()) * 8) / 9;
        }
        if (window != null) {
            Integer num = null;
            if (attributes != null) {
                num = Integer.valueOf(attributes.width);
            }
            // Both values come from the same window's attributes, so the width changes while the
            // height keeps its current layout value.
            Intrinsics.checkNotNull(num);
            int intValue = num.intValue();
            Integer height = null;
            if (attributes != null) {
                height = Integer.valueOf(attributes.height);
            }
            Intrinsics.checkNotNull(height);
            window.setLayout(intValue, height);
        }
    }

    /**
     * A non-static inner class, so it can use the fragment's activity and strings for the toast.
     */
    public final class LengthInputFilter implements InputFilter {
        private int maxLength;

        public LengthInputFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * Returning null keeps the proposed change, "" drops the insertion, and a subsequence cuts
         * it to fit. For example, with max 10, existing length 8 and 5 characters typed with
         * nothing selected, room is 2, so a toast appears and the first 2 characters are kept.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int insertedLength;
            int maxLength = this.maxLength;
            Integer destLength = dest != null ? Integer.valueOf(dest.length()) : null;
            Intrinsics.checkNotNull(destLength);
            // Room left once the replaced part of the existing text is removed.
            int room = maxLength - (destLength.intValue() - (dend - dstart));
            // A toast is shown whenever the insertion is cut or dropped.
            if (room < (insertedLength = end - start)) {
                ToastUtils.show(IptvEditDialogFragment.this.getActivity(), IptvEditDialogFragment.this.getString(StringResources.maximum_input_limit));
            }
            // Room goes negative when the existing text is already over the limit, as prefilled
            // text can be. For example, max 10 and length 12: typing one character gives room -2
            // and is rejected. Deleting one character gives room -1, which also shows a toast, but
            // the returned "" matches the deletion, so the text still shrinks.
            if (room < 0) {
                return "";
            }
            if (room < insertedLength) {
                // Keeps only the first room characters of the inserted range.
                return source != null ? source.subSequence(start, start + room) : null;
            }
            return null;
        }
    }


    /**
     * Kotlin-style companion that holds the factory used to build the dialog with its arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is unused; it only delegates to the private constructor so the
         * static companion field can be created.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final IptvEditDialogFragment newInstance(boolean editable, @Nullable IptvModel model) {
            IptvEditDialogFragment iptvEditDialogFragment = new IptvEditDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("editable", editable);
            bundle.putParcelable("model", model);
            iptvEditDialogFragment.setArguments(bundle);
            return iptvEditDialogFragment;
        }
    }

    public static final Companion companion = new Companion(null);
}
