package com.sydeza.casttv.ui;

/**
 * Four-argument function over plain Objects; callers cast the arguments and the result.
 */
public interface QuadFunction extends g31 {
  Object apply(Object t1, Object t2, Object t3, Object t4);
}
