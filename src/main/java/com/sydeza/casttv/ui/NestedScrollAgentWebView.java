/*
 * A web view that acts as an AndroidX nested-scrolling child, so an enclosing scrolling parent can
 * take vertical drag distance before and after the page scrolls. Every NestedScrollingChild call
 * is forwarded to one helper created in the constructors, and onTouchEvent drives those calls. A
 * touch-down starts a vertical nested scroll, and each move offers the drag to the parent first,
 * then reports the leftover distance. Up, cancel and pointer changes stop it. Because the parent
 * may move the view, the event given to the web view is shifted by the accumulated window offset.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.just.agentweb.AgentWebView;

import kotlin.jvm.internal.Intrinsics;

public final class NestedScrollAgentWebView extends AgentWebView implements NestedScrollingChild {

   /**
    * Created in init after the superclass constructor has run; each forwarding method fails fast
    * through checkNotNull while it is still null.
    */
   private NestedScrollingChildHelper scrollingChildHelper;
    /**
     * Reused on every move; the helper writes here how far the view moved in its window during a
     * dispatch, with index 1 holding the vertical part.
     */
    private final int[] offsetInWindow = new int[2];
    /**
     * Reused on every move; index 1 receives how much of the vertical delta the parent took in
     * pre-scroll.
     */
    private final int[] consumed = new int[2];
    /**
     * Total vertical distance the parent has moved this view since the last touch-down, added to
     * the y of each copied event.
     */
    private int nestedYOffset;
    /**
     * Raw y of the previous event, corrected for parent movement, used to compute the delta of
     * each move.
     */
    private int lastMotionY;

    public NestedScrollAgentWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollAgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private final void init() {
        scrollingChildHelper = new NestedScrollingChildHelper(this);
        // Enabled up front so startNestedScroll on a touch-down can find a cooperating parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The copy is shifted and passed on, so the caller's event stays unchanged; the copy is
        // recycled before returning.
        MotionEvent motionEvent = MotionEvent.obtain(event);
        int actionMasked = event.getActionMasked();
        boolean result = false;
        // Action 0 is a touch-down, so the offset restarts at zero for each gesture before the
        // copy is shifted.
        if (actionMasked == 0) {
            this.nestedYOffset = 0;
        }
        // The delta math uses the raw y, while the web view receives the shifted copy.
        int eventY = (int)event.getY();
        motionEvent.offsetLocation(0.0F, (float)this.nestedYOffset);
        // Any action not listed, such as an outside touch, is not passed to the web view and
        // returns false.
        switch (actionMasked) {
            case 0:
                this.lastMotionY = eventY;
                // Axis value 2 is the vertical axis flag, so only vertical nested scrolling is
                // requested.
                this.startNestedScroll(2);
                result = super.onTouchEvent(motionEvent);
                break;
            // Up, cancel and secondary pointer down or up all end the nested scroll; since it
            // starts only on a touch-down, a second finger ends parent participation for the rest
            // of the gesture.
            case 1:
            case 3:
            case 5:
            case 6:
                this.stopNestedScroll();
                result = super.onTouchEvent(motionEvent);
                break;
            case 2:
                // Positive when the finger moves up. Example: last y is 500 and now 480, so deltaY
                // is 20. If the parent pre-consumes 8 and moves the view up 8 (offset -8), deltaY
                // becomes 12, nestedYOffset becomes -8 and lastMotionY becomes 488.
                int deltaY = this.lastMotionY - eventY;
                int[] consumed = this.consumed;
                int[] offsetInWindow = this.offsetInWindow;
                if (this.dispatchNestedPreScroll(0, deltaY, consumed, offsetInWindow)) {
                    deltaY -= this.consumed[1];
                    this.nestedYOffset += this.offsetInWindow[1];
                }

                this.lastMotionY = eventY - this.offsetInWindow[1];
                // The page's own share is worked out by clamping the new scroll at zero. At the
                // top with deltaY -15, newScrollY is 0 and dyConsumed is 0, so all -15 goes to the
                // parent as unconsumed.
                int oldY = this.getScrollY();
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                // The parent may move the view again while taking the leftover distance, so both
                // the last y and the running offset absorb that movement.
                if (this.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, this.offsetInWindow)) {
                    this.lastMotionY -= this.offsetInWindow[1];
                    this.nestedYOffset += this.offsetInWindow[1];
                }

                // The web view still does its own scrolling from the shifted copy; this method
                // never calls scrollBy.
                result = super.onTouchEvent(motionEvent);
        }

        motionEvent.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        NestedScrollingChildHelper nestedScrollingChildHelper = this.scrollingChildHelper;
        Intrinsics.checkNotNull(nestedScrollingChildHelper);
        nestedScrollingChildHelper.stopNestedScroll();
    }
}
