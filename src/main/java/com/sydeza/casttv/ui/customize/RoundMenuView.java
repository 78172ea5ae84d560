package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sydeza.casttv.R;
import com.sydeza.casttv.ui.OnMenuLongPressListener;

/**
 * Round direction pad of the remote: four sectors around a centre (OK) button. Pressing reports
 * onMenuLongPress(true, direction) and lifting the finger onMenuLongPress(false, direction), with
 * direction -1 for the centre, 0 right, 1 down, 2 left, 3 up.
 */
public class RoundMenuView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** Fraction of the radius where the ring starts; inside it is the centre button. */
    private final float distance;
    private OnMenuLongPressListener listener;
    /** Direction held down, or -2 when nothing is pressed. */
    private int pressed = -2;

    public RoundMenuView(Context context) {
        this(context, null);
    }

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        distance = 1f - getResources().getFraction(R.fraction.default_round_menu_distance, 1, 1);
        setClickable(true);
    }

    public void setOnMenuLongPressListener(OnMenuLongPressListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** -1 for the centre button, else the sector 0..3 clockwise from the right. */
    private int directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) < radius() * distance) {
            return -1;
        }
        // Screen angle: 0 to the right, growing clockwise because y grows downward.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 405) % 360;
        return (int) (angle / 90);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = directionAt(event.getX(), event.getY());
                if (listener != null) {
                    listener.onMenuLongPress(true, pressed);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed != -2 && listener != null) {
                    listener.onMenuLongPress(false, pressed);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                pressed = -2;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 4; i++) {
            paint.setColor(i == pressed ? Color.parseColor("#1477FE") : Color.parseColor("#D8DCE3"));
            canvas.drawArc(oval, -45 + i * 90 + 1, 88, true, paint);
        }
        paint.setColor(pressed == -1 ? Color.parseColor("#1477FE") : Color.parseColor("#B0B6C0"));
        canvas.drawCircle(cx, cy, r * distance, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 5);
        canvas.drawText("OK", cx, cy + r / 15, paint);
        float a = r * (1 + distance) / 2;
        canvas.drawText(">", cx + a, cy + r / 15, paint);
        canvas.drawText("v", cx, cy + a, paint);
        canvas.drawText("<", cx - a, cy + r / 15, paint);
        canvas.drawText("^", cx, cy - a + r / 10, paint);
    }
}
