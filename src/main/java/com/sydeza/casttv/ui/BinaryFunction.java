/*
 * Kotlin function type that takes two arguments and returns one Object.
 */
package com.sydeza.casttv.ui;

import kotlin.Function;

public interface BinaryFunction extends Function {
    Object invoke(Object obj, Object obj2);
}
