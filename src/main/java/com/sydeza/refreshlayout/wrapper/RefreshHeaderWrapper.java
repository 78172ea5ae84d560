/*
 * Lets any view act as a refresh header by wrapping it in SimpleComponent, which forwards
 * callbacks when the view is a RefreshComponent.
 */
package com.sydeza.refreshlayout.wrapper;

import android.annotation.SuppressLint;
import android.view.View;

import com.sydeza.casttv.ui.RefreshHeader;
import com.sydeza.refreshlayout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
public class RefreshHeaderWrapper extends SimpleComponent implements RefreshHeader {

    public RefreshHeaderWrapper(View wrapperView) {
        super(wrapperView);
    }
}
