/*
 * Factory whose get builds a new ContextBoundObject on each call. It takes a Context from one
 * provider and an owner from the other, casting them to Context and ContextOwner. Nothing is
 * cached, so each call asks both providers again. A value of the wrong type throws
 * ClassCastException.
 */
package com.sydeza.casttv.ui;

import android.content.Context;

public final class ContextBoundProvider implements BindingFactory
{
    private final ValueProvider contextProvider;
    private final ValueProvider ownerProvider;
    
    public ContextBoundProvider(final ValueProvider contextProvider, final ValueProvider ownerProvider) {
    
        this.contextProvider = contextProvider;
        this.ownerProvider = ownerProvider;
    }
    
    public static ContextBoundProvider create(final ValueProvider provider, final ValueProvider provider2) {
        return new ContextBoundProvider(provider, provider2);
    }
    
    public static ContextBoundObject newInstance(final Context context, final Object o) {
        return new ContextBoundObject(context, (ContextOwner)o);
    }
    
    @Override
    public ContextBoundObject get() {
        return newInstance((Context)this.contextProvider.get(), this.ownerProvider.get());
    }
}
