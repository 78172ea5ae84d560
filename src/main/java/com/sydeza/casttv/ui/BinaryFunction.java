package com.sydeza.casttv.ui;

public interface BinaryFunction extends BaseFunction {
    /**
     * Takes two arguments of any type and returns a result of any type.
     */
    Object invoke(Object obj, Object obj2);
}
