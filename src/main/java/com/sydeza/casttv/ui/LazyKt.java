/*
 * Checks that initializer is not null through Kotlin's Intrinsics, then returns Kotlin's standard
 * lazy value for it.
 */
package com.sydeza.casttv.ui;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

abstract class LazyKt {

  public static Lazy lazy(Function0 initializer) {
    Intrinsics.checkNotNullParameter(initializer, "initializer");
    return kotlin.LazyKt.lazy(initializer);
  }
}
