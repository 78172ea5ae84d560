package com.sydeza.casttv.ui;

import androidx.activity.result.ActivityResultRegistry;

/**
 * This defines a provider for {@link ActivityResultRegistry}.
 */
public interface ActivityResultProvider {
    /**
     * Supplies the registry that activity result callbacks are registered with.
     */
    ActivityResultRegistry getActivityResultRegistry();
}
