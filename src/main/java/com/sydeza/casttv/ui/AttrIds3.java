package com.sydeza.casttv.ui;

import com.sydeza.casttv.R;

/** Colour ids for the refresh layouts' default header and footer. */
public abstract class AttrIds3 {
    public static int toolbar_bg = R.color.toolbar_bg;
}
