/*
 * Base for read-only random-access lists. Subclasses supply size and get, and this class builds
 * searching, equality, hashing, sublists and iteration on those two calls. The index-based add,
 * addAll, remove and set throw UnsupportedOperationException. of and fromArrayNoCopy give the
 * shared RegularImmutableList.EMPTY for zero length and otherwise hand the array to a
 * RegularImmutableList.
 */
package com.sydeza.casttv.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
  /**
   * Shared by every empty list, so iterating an empty list creates no new iterator.
   */
  private static final UnmodifiableListIterator EMPTY_ITERATOR =
      new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

  ImmutableList() {
  }

  static ImmutableList fromArrayNoCopy(Object[] elements) {
    return fromArrayNoCopy(elements, elements.length);
  }

  /**
   * Passes the caller's array straight to RegularImmutableList, so the caller must leave it
   * unchanged afterwards. With length 0 the array is ignored and the shared EMPTY is returned.
   */
  static ImmutableList fromArrayNoCopy(Object[] elements, int length) {
    if (length == 0) {
      return RegularImmutableList.EMPTY;
    }
    return new RegularImmutableList(elements, length);
  }

  /**
   * Runs ObjectArrays.checkElementsNotNull on the one-slot array before wrapping it.
   */
  public static ImmutableList of(Object element) {
    Object[] elements = {element};
    ObjectArrays.checkElementsNotNull(elements, 1);
    return fromArrayNoCopy(elements, 1);
  }

  @Override
  public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, Collection newElements) {
    throw new UnsupportedOperationException();
  }

  // Copies the elements into the array starting at offset, and returns the index after the last one.
  @Override
  int copyIntoArray(Object[] dst, int offset) {
    // dst must have room for size slots starting at offset.
    int size = size();
    for (int i = 0; i < size; i++) {
      dst[offset + i] = get(i);
    }
    return offset + size;
  }

  @Override
  public final boolean contains(Object object) {
    return indexOf(object) >= 0;
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof List)) {
      return false;
    }
    List other = (List) object;
    int size = size();
    if (size != other.size()) {
      return false;
    }
    // When the other list is RandomAccess, elements are compared by index. Otherwise both lists
    // are walked with iterators, and the final hasNext check makes a longer other list unequal.
    if (other instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        if (!ObjectEquality.equal(get(i), other.get(i))) {
          return false;
        }
      }
      return true;
    }
    Iterator iterator = iterator();
    Iterator otherIterator = other.iterator();
    while (iterator.hasNext()) {
      if (!otherIterator.hasNext() || !ObjectEquality.equal(iterator.next(), otherIterator.next())) {
        return false;
      }
    }
    return !otherIterator.hasNext();
  }

  @Override
  public final int hashCode() {
    // Uses the List hash formula, so equal lists hash alike. For example, elements with hashes 2
    // and 5 give (1*31+2)*31+5 = 1028. A null element would throw here.
    int size = size();
    int hashCode = 1;
    for (int i = 0; i < size; i++) {
      hashCode = hashCode * 31 + get(i).hashCode();
    }
    return hashCode;
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    // After the bounds check, a full range returns this list and an empty range returns the shared
    // EMPTY. Any other range returns a SubList view that starts at fromIndex.
    Checks.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    if (length == size()) {
      return this;
    }
    if (length == 0) {
      return RegularImmutableList.EMPTY;
    }
    return new SubList(this, fromIndex, length);
  }

  @Override
  public final int indexOf(Object object) {
    int index = -1;
    // null is never found, so indexOf and lastIndexOf return -1 for it and contains returns false.
    if (object == null) {
      return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
      if (object.equals(get(i))) {
        index = i;
        break;
      }
    }
    return index;
  }

  @Override
  public final Iterator iterator() {
    return listIterator(0);
  }

  @Override
  public final int lastIndexOf(Object object) {
    int index = -1;
    if (object == null) {
      return -1;
    }
    // Scans from the end, so the first match found is the last occurrence.
    for (int i = size() - 1; i >= 0; i--) {
      if (object.equals(get(i))) {
        index = i;
        break;
      }
    }
    return index;
  }

  @Override
  public final ListIterator listIterator() {
    return listIterator(0);
  }

  @Override
  public final UnmodifiableListIterator listIterator(int index) {
    // index may equal size, which places the cursor after the last element. An empty list still
    // accepts index 0 and gets EMPTY_ITERATOR.
    Checks.checkPositionIndex(index, size(), "index");
    if (isEmpty()) {
      return EMPTY_ITERATOR;
    }
    return new ImmutableListIterator(this, index);
  }

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object set(int index, Object element) {
    throw new UnsupportedOperationException();
  }
}
