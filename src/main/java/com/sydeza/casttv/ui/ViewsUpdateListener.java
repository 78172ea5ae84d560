/*
 * Animator listener that copies a ValueAnimator's current value onto a fixed set of views, one
 * property per listener. The factories pick the property (alpha, uniform scale, translation X or
 * Y) as an Updater, and each update frame applies it to every view in array order.
 */
package com.sydeza.casttv.ui;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final Updater updater;
    private final View[] views;

    /**
     * Strategy invoked once per view on each animation frame.
     */
    interface Updater {
        void apply(ValueAnimator valueAnimator, View view);
    }

    public static ViewsUpdateListener createAlpha(View... viewArr) {
        return new ViewsUpdateListener((valueAnimator, view) -> applyAlpha(valueAnimator, view), viewArr);
    }

    public static ViewsUpdateListener createScale(View... viewArr) {
        return new ViewsUpdateListener((valueAnimator, view) -> applyScale(valueAnimator, view), viewArr);
    }

    public static ViewsUpdateListener createTranslationX(View... viewArr) {
        return new ViewsUpdateListener((valueAnimator, view) -> applyTranslationX(valueAnimator, view), viewArr);
    }

    public static ViewsUpdateListener createTranslationY(View... viewArr) {
        return new ViewsUpdateListener((valueAnimator, view) -> applyTranslationY(valueAnimator, view), viewArr);
    }

    private static void applyAlpha(ValueAnimator valueAnimator, View view) {
        // The cast requires a Float animated value, such as one from ValueAnimator.ofFloat; an int
        // animator would throw ClassCastException here.
        view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    private static void applyScale(ValueAnimator valueAnimator, View view) {
        // One value drives both axes, so 0.5 shrinks the view to half size in width and height
        // together.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.setScaleX(floatValue);
        view.setScaleY(floatValue);
    }

    private static void applyTranslationX(ValueAnimator valueAnimator, View view) {
        view.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    private static void applyTranslationY(ValueAnimator valueAnimator, View view) {
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        for (View view : this.views) {
            this.updater.apply(valueAnimator, view);
        }
    }

    public ViewsUpdateListener(Updater updater, View... viewArr) {
        this.updater = updater;
        // The varargs array is stored as given, not copied, so later changes to that array change
        // which views update.
        this.views = viewArr;
    }
}
