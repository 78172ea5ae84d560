/*
 * Singleton integer filter that accepts only 0, 1, 2 and 3.
 */
package com.sydeza.casttv.ui;

final class StateCodeFilter implements IntFilter {
    static final IntFilter INSTANCE = new StateCodeFilter();

    private StateCodeFilter() {
    }

    @Override
    public final boolean accepts(int value) {
        boolean accepted;
        // For example, 2 passes, while -1 and 4 fail.
        if (value != 0 && value != 1 && value != 2 && value != 3) {
            accepted = false;
        } else {
            accepted = true;
        }

        return accepted;
    }
}
