/*
 * onTouchEvent turns each touch point into an offset from the view centre, an angle and a sector.
 * It moves the knob to that point, held inside the pad, and reports to the listener. direction
 * remembers the last sector, so moves within one sector stay silent. onDraw paints the pad and the
 * knob, and puts the knob at the centre while knobX is negative.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Game-pad stick: a round pad with a knob that follows the finger. It reports the stick's
 * direction in 8 sectors clockwise from up (0 up, 2 right, 4 down, 6 left; -1 near the centre)
 * with the MotionEvent action: ACTION_DOWN (0) on touch, ACTION_MOVE (2) when the direction
 * changes, ACTION_UP (1) on release.
 */
public class Joystick extends View {
    public interface Listener {
        void onDirectionChanged(Joystick joystick, double angle, int direction, int action);

        void onJoystickPressed();

        void onJoystickReleased();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int padColor = Color.GRAY;
    private Listener listener;
    /**
     * -1 marks no direction; knobX below zero means no finger is down, and onDraw then centres the
     * knob.
     */
    private int direction = -1;
    private float knobX = -1;
    private float knobY = -1;

    public Joystick(Context context) {
        this(context, null);
    }

    public Joystick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setPadColor(int padColor) {
        this.padColor = padColor;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The pad radius is half the shorter side, so the pad fits a non-square view.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double length = Math.hypot(dx, dy);
        // Degrees clockwise from straight up (y grows downward on screen).
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
        // Sectors are 45 degrees wide and centred on each direction: angle 350 gives 12.5, so
        // sector 0; angle 337 gives 359.5, so sector 7. Within a fifth of the radius the result is
        // -1.
        int newDirection = length < radius() / 5 ? -1 : (int) (((angle + 22.5) % 360) / 45);
        // Keeps the knob on the rim when the finger goes outside the pad: radius 100 and length
        // 200 give scale 0.5.
        float scale = length > radius() ? (float) (radius() / length) : 1f;
        knobX = getWidth() / 2f + dx * scale;
        knobY = getHeight() / 2f + dy * scale;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                direction = newDirection;
                if (listener != null) {
                    listener.onJoystickPressed();
                    listener.onDirectionChanged(this, angle, direction, MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a change of sector is reported; a new angle within the same sector sends
                // nothing.
                if (newDirection != direction) {
                    direction = newDirection;
                    if (listener != null) {
                        listener.onDirectionChanged(this, angle, direction, MotionEvent.ACTION_MOVE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is reported to the listener as ACTION_UP too, and resetting knobX
                // recentres the knob on the next draw.
                direction = -1;
                knobX = -1;
                if (listener != null) {
                    listener.onDirectionChanged(this, angle, direction, MotionEvent.ACTION_UP);
                    listener.onJoystickReleased();
                }
                // Only a real lift counts as a click; a cancelled gesture does not.
                if (action == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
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
        paint.setColor(padColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX < 0 ? cx : knobX, knobX < 0 ? cy : knobY, r / 3, paint);
    }
}
