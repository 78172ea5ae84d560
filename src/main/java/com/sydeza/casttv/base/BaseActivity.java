/*
 * Gives screens a shared template: subclasses supply a layout id and three init hooks. The base
 * keeps a public visible flag in step with lifecycle callbacks and forwards volume key presses
 * through AppUtils.sendKey.
 */
package com.sydeza.casttv.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.sydeza.casttv.ui.AppUtils;

/**
 * Base for screens that fixes the setup order: layout first, then AppUtils.verifyAppIdentity, then
 * initView, initData and initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True from onStart or onResume until onSaveInstanceState or onStop sets it back to false.
     */
    public boolean visible;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate((Bundle) savedInstanceState);
        // A layout id of zero or below skips setContentView, and the init hooks then run with no
        // content view set.
        if (this.getLayoutId() > 0) {
            this.setContentView(this.getLayoutId());
        }
        AppUtils.verifyAppIdentity(this);
        this.initView();
        this.initData();
        this.initListener();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Volume up (24) maps to 99, volume down (25) to 100
        if (keyCode == 24 || keyCode == 25) {
            AppUtils.sendKey(25 == keyCode ? 100 : 99, this, false);
        }
        // The event still goes on to super afterwards, so the default volume handling is not
        // suppressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.visible = true;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Cleared before the state is saved. onStart or onResume sets it again when the screen
        // returns.
        this.visible = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.visible = false;
    }


    public abstract int getLayoutId();


    public abstract void initData();


    public abstract void initListener();


    public abstract void initView();
}
