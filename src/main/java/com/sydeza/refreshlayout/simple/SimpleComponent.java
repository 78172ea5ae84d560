/*
 * Hosts a refresh header or footer view inside a RelativeLayout and forwards the refresh callbacks
 * to the wrapped view when that view is itself a RefreshComponent. Each forwarding method checks
 * that the delegate is non-null and not this object, so with no delegate the callbacks do nothing
 * and onFinish returns 0. When a header is used as a footer, or a footer as a header, and its
 * style is SpinnerStyle.h, the constructor flips the view and onStateChanged translates the
 * states. getSpinnerStyle works out its value once and then keeps returning that cached value.
 */
package com.sydeza.refreshlayout.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sydeza.casttv.ui.OnStateChangedListener;
import com.sydeza.casttv.ui.RefreshComponent;
import com.sydeza.casttv.ui.RefreshFooter;
import com.sydeza.casttv.ui.RefreshHeader;
import com.sydeza.casttv.ui.RefreshKernel;
import com.sydeza.casttv.ui.RefreshLayout;
import com.sydeza.casttv.ui.RefreshState;
import com.sydeza.casttv.ui.SpinnerStyle;
import com.sydeza.refreshlayout.SmartRefreshLayout;

/**
 * Subclasses pick the role by implementing RefreshHeader or RefreshFooter, and the constructor and
 * onStateChanged test for that role with instanceof.
 */
public abstract class SimpleComponent extends RelativeLayout implements RefreshComponent {

    /**
     * This is null when the view was built from XML, and getView then returns the component
     * itself.
     */
    protected View wrappedView;
    /**
     * This can be null or this object, and every forwarding call treats both cases as having no
     * delegate.
     */
    protected RefreshComponent delegate;
    /**
     * Once this is set, getSpinnerStyle returns it without asking the delegate or the layout
     * params again.
     */
    protected SpinnerStyle spinnerStyle;

    protected SimpleComponent(View wrapped) {
        // A plain view that is not a RefreshComponent gets a null delegate, so the wrapper only
        // hosts it and reacts to nothing.
        this(wrapped, (wrapped instanceof RefreshComponent) ? (RefreshComponent) wrapped : null);
    }

    protected SimpleComponent(View wrappedView, RefreshComponent wrappedComponent) {
        // The wrapper takes the wrapped view's context, so wrappedView must not be null here.
        super(wrappedView.getContext(), null, 0);
        this.wrappedView = wrappedView;
        this.delegate = wrappedComponent;
        // a header used as a footer, or a footer used as a header, is flipped vertically
        if ((this instanceof RefreshFooter) && (wrappedComponent instanceof RefreshHeader) && (wrappedComponent.getSpinnerStyle() == SpinnerStyle.h)) {
            // A null wrappedComponent fails both instanceof tests, so getView is never called on
            // null, and the flip goes on the wrapped view rather than on the wrapper.
            wrappedComponent.getView().setScaleY(-1);
        } else if ((this instanceof RefreshHeader) && (wrappedComponent instanceof RefreshFooter) && (wrappedComponent.getSpinnerStyle() == SpinnerStyle.h)) {
            wrappedComponent.getView().setScaleY(-1);
        }
    }

    protected SimpleComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor leaves wrappedView and delegate null, so getView returns this and only
        // subclass overrides give it behaviour.
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return (null == wrappedView) ? this : wrappedView;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return ((null == delegate) || (delegate == this)) ? 0 : delegate.onFinish(layout, success);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The style is resolved in this order: the cached field, the delegate (not cached), field
        // b of the SmartRefreshLayout params, then the first entry of SpinnerStyle.i with c set
        // when the height is MATCH_PARENT or 0, and finally SpinnerStyle.d. For example, a plain
        // view with MATCH_PARENT height and no delegate gets that first flagged entry.
        if (null != spinnerStyle) {
            return spinnerStyle;
        }

        if ((null != delegate) && (delegate != this)) {
            return delegate.getSpinnerStyle();
        }

        if (null != wrappedView) {
            ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // A null b is stored here too, but the code then falls through to the height
                // check.
                spinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).b;
                if (spinnerStyle != null) return spinnerStyle;
            }
            if (lp != null) {
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT || lp.height == 0) {
                    for (SpinnerStyle style : SpinnerStyle.i) {
                        if (style.c) {
                            spinnerStyle = style;
                            return spinnerStyle;
                        }
                    }
                }
            }
        }
        spinnerStyle = SpinnerStyle.d;
        return spinnerStyle;
    }

    @Override
    public void onPullingDown(float percent, int offset, int height) {
        if (null != delegate && delegate != this) delegate.onPullingDown(percent, offset, height);
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        if (null != delegate && delegate != this) delegate.onReleased(layout, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (null != delegate && delegate != this) delegate.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshKernel kernel, int height, int maxDragHeight) {
        // With no delegate, the wrapper passes field a of its SmartRefreshLayout params to
        // kernel.f, and other kinds of params are skipped.
        if ((null != delegate) && (delegate != this)) {
            delegate.onStartAnimator(kernel, height, maxDragHeight);
        } else if (null != wrappedView) {
            ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                kernel.f(this, ((SmartRefreshLayout.LayoutParams) lp).a);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Besides identity, two components are equal when they expose the same view, so a wrapper
        // equals the component it wraps.
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof RefreshComponent) {
            return getView() == ((RefreshComponent) obj).getView();
        }
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return (null != delegate) && (delegate != this) && (delegate.isSupportHorizontalDrag());
    }

    @Override
    public void onInitialized(RefreshLayout kernel, int height, int maxDragHeight) {
        if (null != delegate && delegate != this) delegate.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if ((null != delegate) && (delegate != this)) {
            // states are translated when the wrapped component plays the opposite role
            if ((this instanceof RefreshFooter) && (delegate instanceof RefreshHeader)) {
                // A footer wrapping a header maps states flagged b through d(), and a header
                // wrapping a footer maps states flagged a through c(), so the delegate sees states
                // for its own role.
                if (oldState.b) oldState = oldState.d();
                if (newState.b) newState = newState.d();
            } else if ((this instanceof RefreshHeader) && (delegate instanceof RefreshFooter)) {
                if (oldState.a) oldState = oldState.c();
                if (newState.a) newState = newState.c();
            }
            OnStateChangedListener listener = delegate;
            if (listener != null) {
                listener.onStateChanged(refreshLayout, oldState, newState);
            }
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (null != delegate && delegate != this) delegate.setPrimaryColors(colors);
    }

    public boolean setNoMoreData(boolean noMoreData) {
        // This returns false when the delegate is null or is not a footer.
        return delegate instanceof RefreshFooter && ((RefreshFooter) delegate).setNoMoreData(noMoreData);
    }
}
