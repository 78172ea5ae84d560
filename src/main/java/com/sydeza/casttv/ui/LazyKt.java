package com.sydeza.casttv.ui;

abstract class LazyKt {

  /**
   * Rejects a null initializer before the lazy holder is built.
   */
  public static Lazy lazy(Function0 initializer) {
    Intrinsics.checkNotNullParameter(initializer, "initializer");
    return new SynchronizedLazyImpl(initializer, null, 2, null);
  }
}
