/*
 * Text view that always reports itself as focused, so TextView behaviour that depends on focus,
 * such as marquee ellipsizing, acts as if the view held focus.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {
    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // This only changes what the method reports; real focus handling between views is left to
        // the framework.
        return true;
    }
}
