package com.sydeza.casttv.ui;

import androidx.fragment.app.Fragment;

public final class FragmentReuseException extends FragmentException
{
    private final String previousFragmentId;

    /**
     * Both arguments are null-checked; the message names the fragment and its previous ID.
     */
    public FragmentReuseException(final Fragment fragment, final String previousFragmentId) {
        NullChecks.checkNotNullParameter(fragment, "fragment");
        NullChecks.checkNotNullParameter(previousFragmentId, "previousFragmentId");
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        this.previousFragmentId = previousFragmentId;
    }
}
