/*
 * Image view kept square: it measures as usual, then replaces the measured height with the
 * measured width, so the height spec has no effect on its own size.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {
    public SquaredImageView(final Context context) {
        super(context);
    }

    public SquaredImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A measured width of 200 gives 200 × 200, whatever the image's aspect ratio or the
        // requested height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
