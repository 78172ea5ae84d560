/*
 * Holds card and content-padding attribute resource ids as public static int fields that code
 * reads by name. The fields are not final, so any code can reassign them, and their values rise in
 * declaration order.
 */
package com.sydeza.casttv.ui;

/** Attribute resource ids. */
public abstract class AttrIds{

    public static int cardBackgroundColor = 2130968765;
    public static int cardCornerRadius = 2130968766;
    public static int cardElevation = 2130968767;
    public static int cardMaxElevation = 2130968769;
    public static int cardPreventCornerOverlap = 2130968770;
    public static int cardUseCompatPadding = 2130968771;
    public static int cardViewStyle = 2130968772;
    public static int contentPadding = 2130968933;
    public static int contentPaddingBottom = 2130968934;
    public static int contentPaddingLeft = 2130968936;
    public static int contentPaddingRight = 2130968937;
    public static int contentPaddingTop = 2130968939;

}
