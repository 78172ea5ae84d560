/*
 * Binds the fragment_send_video_link dialog layout to its six children: the cancel and confirm
 * labels, two example labels, the title, and the link input field. Either inflate overload
 * produces the root view and calls bind. bind resolves each child in a fixed order through nested
 * null checks, so the binding exists only when all six children are found. Otherwise execution
 * falls through to a single throw that names whichever id was tried last. The constructor only
 * stores references, and getRoot returns the LinearLayout passed in.
 */
package com.sydeza.casttv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydeza.casttv.R;

public final class FragmentSendVideoLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView dialogExample;

    @NonNull
    public final TextView dialogExampleStr;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final EditText videoLinkEditText;

    /**
     * The constructor is private, so instances come only from bind, after each reference has been
     * checked for null.
     */
    private FragmentSendVideoLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
                                         @NonNull TextView confirm, @NonNull TextView dialogExample,
                                         @NonNull TextView dialogExampleStr, @NonNull TextView dialogTitle,
                                         @NonNull EditText videoLinkEditText) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.dialogExample = dialogExample;
        this.dialogExampleStr = dialogExampleStr;
        this.dialogTitle = dialogTitle;
        this.videoLinkEditText = videoLinkEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSendVideoLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSendVideoLinkBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and then calling addView keeps the parent's layout params
        // on the new view while still returning the inflated root to bind.
        View view = inflater.inflate(R.layout.fragment_send_video_link, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSendVideoLinkBinding bind(@NonNull View rootView) {
        // The lookup order is cancel, confirm, dialog_example, dialog_example_str, dialog_title,
        // video_link_edit_text. id is updated before each step, so if for example dialog_title is
        // absent, the message names dialog_title and not an earlier id.
        int id = R.id.cancel;
        TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cancel != null) {
            id = R.id.confirm;
            TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirm != null) {
                id = R.id.dialog_example;
                TextView dialogExample = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (dialogExample != null) {
                    id = R.id.dialog_example_str;
                    TextView dialogExampleStr = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (dialogExampleStr != null) {
                        id = R.id.dialog_title;
                        TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (dialogTitle != null) {
                            id = R.id.video_link_edit_text;
                            EditText videoLinkEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (videoLinkEditText != null) {
                                // Reached only when all six lookups succeeded. The root must be a
                                // LinearLayout, or the cast throws ClassCastException.
                                return new FragmentSendVideoLinkBinding((LinearLayout) rootView, cancel, confirm,
                                        dialogExample, dialogExampleStr, dialogTitle, videoLinkEditText);
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, because each null check skips the remaining nested
        // blocks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
