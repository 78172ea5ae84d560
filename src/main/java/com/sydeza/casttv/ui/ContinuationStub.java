/*
 * The constructor ignores its argument and passes DefaultInstances.defaultInstance up to
 * GeneratedBase.
 */
package com.sydeza.casttv.ui;

public final class ContinuationStub extends GeneratedBase implements hy4 {
    ContinuationStub(g45 unused) {
        super(DefaultInstances.defaultInstance);
    }
}
