/*
 * A screen that only inflates its layout binding for the base activity. initView and initData do
 * nothing, so it shows the static layout with no behavior attached.
 */
package com.sydeza.casttv.ui;

import com.sydeza.casttv.base.BaseKotlinActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScanQRActivity extends BaseKotlinActivity<ScanQrBinding> {
    /**
     * The companion holds no members and serves only as an empty static holder.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public ScanQrBinding createBinding() {
        ScanQrBinding binding = ScanQrBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() { }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }
}
