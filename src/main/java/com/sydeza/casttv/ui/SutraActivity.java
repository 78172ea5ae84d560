/*
 * A screen that only inflates its layout binding; initView and initData are empty. It is opened
 * through the static start method or Companion.start, which build an explicit intent for this
 * class and launch it from the given context.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.content.Intent;

import com.sydeza.casttv.base.BaseKotlinActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SutraActivity extends BaseKotlinActivity<ActivitySutraBinding> {
    /**
     * The single shared instance; the static start method delegates to it.
     */
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach Companion.start through this (Kotlin resolves Companion to the class). */
    public static void start(Context context) {
        Companion.start(context);
    }

    @Override
    public ActivitySutraBinding createBinding() {
        ActivitySutraBinding binding = ActivitySutraBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {


    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * 启动佛经Activity
         */
        public final void start(Context context) {
            // A null context is rejected before the intent is built; the intent carries no extras
            // or flags.
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SutraActivity.class);
            context.startActivity(intent);
        }
    }


}
