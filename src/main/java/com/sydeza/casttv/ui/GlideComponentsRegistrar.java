/*
 * Base for registering Glide components; registerComponents does nothing unless a subclass
 * overrides it.
 */
package com.sydeza.casttv.ui;

import com.bumptech.glide.Registry;
import android.content.Context;

public abstract class GlideComponentsRegistrar {
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {}
}
