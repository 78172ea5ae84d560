/*
 * Wraps construction of a DelegateLastClassLoader, which searches its own dex path before
 * delegating to classLoader.
 */
package com.sydeza.casttv.ui;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {
    public static DelegateLastClassLoader createClassLoader(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }
}
