package com.sydeza.casttv.ui;

import com.sydeza.casttv.R;

/**
 * Animation resource ids, read from R like the other resource holders.
 */
public abstract class AnimResources {
    public static int push_center_in = R.anim.push_center_in;
    public static int push_center_out = R.anim.push_center_out;
}
