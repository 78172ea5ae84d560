/*
 * Base for drawables that paint with one anti-aliased Paint. Alpha and colour filter are stored on
 * that Paint, and opacity is always reported as translucent, whatever a subclass draws.
 */
package com.sydeza.casttv.ui;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Drawable that fills its shape with {@link #paint}.
 */
public abstract class FillDrawable extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
