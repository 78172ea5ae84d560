/*
 * Empty abstract DialogFragment subclass that adds no members of its own.
 */
package com.sydeza.casttv.ui;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
}
