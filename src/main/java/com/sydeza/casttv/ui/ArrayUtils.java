/*
 * Static helpers for sorted primitive arrays and sizing: binary searches over the first size
 * entries, a null-aware equality test, and array-size rounding that the int and long helpers reach
 * by scaling to bytes and back.
 */
package com.sydeza.casttv.ui;

public abstract class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static final int binarySearch(int[] array, int size, int value) {
        // Only indices below size are searched, and they must be sorted ascending; for {2, 5, 9}
        // and value 6, low ends at 2 and ~2 = -3 is returned.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum without going negative even if low + high
            // overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    public static final int binarySearch(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    public static final boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    // Smallest size of the form 2^n - 12 that fits the requested byte count.
    public static final int idealByteArraySize(int need) {
        for (int exponent = 4; exponent < 32; exponent++) {
            // Exponents 4 to 31 give sizes from 4 up to 2^31 - 12; for need 20 the loop returns 32
            // - 12 = 20, for need 21 it returns 64 - 12 = 52.
            int size = (1 << exponent) - 12;
            if (need <= size) {
                return size;
            }
        }
        return need;
    }

    public static final int idealIntArraySize(int need) {
        // Five ints become 20 bytes, which already fit 2^5 - 12, so 5 is returned; six ints become
        // 24 bytes, round up to 52, and give 13.
        return idealByteArraySize(need * 4) / 4;
    }

    public static final int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }
}
