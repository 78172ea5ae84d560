/*
 * View transform contract: filter, horizontal and vertical scale, and visibility setters each
 * return a TransformResult. ProcessException carries a message.
 */
package com.sydeza.casttv.ui;

public interface ViewTransform {
    TransformResult setFilter(ViewFilter filter);

    TransformResult setScaleX(float f);

    TransformResult setScaleY(float f);

    TransformResult setVisible(boolean bool);

    public final class ProcessException extends Exception {
        public ProcessException(String message) {
            super(message);
        }
    }
}
