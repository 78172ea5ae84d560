/*
 * Stateless singleton filter that accepts an int when FlagUtils.getMask returns nonzero for it.
 */
package com.sydeza.casttv.ui;

final class FlagPredicate implements IntFilter {
    static final IntFilter INSTANCE = new FlagPredicate();

    private FlagPredicate() {}

    @Override
    public final boolean matches(int value) {
        return FlagUtils.getMask(value) != 0;
    }
}
