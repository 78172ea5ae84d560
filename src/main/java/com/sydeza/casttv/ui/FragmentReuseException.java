/*
 * Exception for a fragment reused while it still has an earlier ID. The message names the fragment
 * and that ID, and the ID is also kept in a field. Both arguments are checked for null only after
 * the super call has built the message.
 */
package com.sydeza.casttv.ui;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

public final class FragmentReuseException extends FragmentException
{
    private final String previousFragmentId;

    public FragmentReuseException(final Fragment fragment, final String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(previousFragmentId, "previousFragmentId");
        this.previousFragmentId = previousFragmentId;
    }
}
