package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One key of the remote keypad: a clickable, centred label (android:text in the layout). The
 * fragment sets its click and touch listeners and maps the view id to the key code it sends.
 */
public class KeyboardView extends AppCompatTextView {
    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
