/*
 * Lets any view act as a refresh footer by wrapping it in SimpleComponent, which forwards
 * callbacks when the view is a RefreshComponent.
 */
package com.sydeza.refreshlayout.wrapper;

import android.annotation.SuppressLint;
import android.view.View;

import com.sydeza.casttv.ui.RefreshFooter;
import com.sydeza.refreshlayout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
public class RefreshFooterWrapper extends SimpleComponent implements RefreshFooter {

    public RefreshFooterWrapper(View wrapperView) {
        super(wrapperView);
    }
}
