/*
 * Seven focus states, from UNKNOWN and INACTIVE through SCANNING to passive and locked outcomes.
 */
package com.sydeza.casttv.ui;

public enum FocusState {
    UNKNOWN,
    INACTIVE,
    SCANNING,
    PASSIVE_FOCUSED,
    PASSIVE_NOT_FOCUSED,
    LOCKED_FOCUSED,
    LOCKED_NOT_FOCUSED;
}
