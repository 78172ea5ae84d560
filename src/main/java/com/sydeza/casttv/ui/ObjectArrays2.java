package com.sydeza.casttv.ui;

import java.lang.reflect.Array;

abstract class ObjectArrays2 {

  // Returns a new array of the same component type if the given one is too small;
  // otherwise marks the element after the last one with null.
  static Object[] resize(Object[] original, int size) {
    if (original.length < size) {
      // Elements are not copied; the new array comes back all null.
      return (Object[]) Array.newInstance(original.getClass().getComponentType(), size);
    } else if (original.length > size) {
      // With size equal to length nothing is nulled. A negative size throws
      // ArrayIndexOutOfBoundsException here.
      original[size] = null;
    }
    return original;
  }
}
