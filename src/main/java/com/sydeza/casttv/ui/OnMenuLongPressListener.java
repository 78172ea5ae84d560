package com.sydeza.casttv.ui;

/**
 * Press (state true) and release (state false) of a RoundMenuView direction: -1 centre, 0 right,
 * 1 down, 2 left, 3 up.
 */
public interface OnMenuLongPressListener {
    void onMenuLongPress(boolean state, int direction);
}
