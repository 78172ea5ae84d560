/*
 * Singleton filter that accepts only the integer modes 0 through 3 and rejects every other value.
 */
package com.sydeza.casttv.ui;

final class RangeChecker implements IntFilter{

    private RangeChecker()
    {
    }

    static final IntFilter instance = new RangeChecker();

    public final boolean isKnownMode(int mode)
    {
        return mode == 0 || mode == 1 || mode == 2 || mode == 3;
    }

}
