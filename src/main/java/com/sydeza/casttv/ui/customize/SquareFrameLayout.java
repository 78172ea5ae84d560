/*
 * Frame layout kept square: it measures as usual, then replaces the measured height with the
 * measured width, so the height spec has no effect on its own size.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(final Context context) {
        super(context);
    }

    public SquareFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A width of 300 with any requested height gives 300 × 300. Children keep the measurement
        // from super.onMeasure and are not measured again at the new height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
