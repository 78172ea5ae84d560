/*
 * Copies a collection's elements into a new or caller-supplied array, trusting the iterator rather
 * than the reported size. If the iterator yields fewer elements the result is trimmed; if it
 * yields more, the array grows through grownCapacity.
 */
package com.sydeza.casttv.ui

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

// Grows the capacity by about half; fails once the largest array size is reached
private fun grownCapacity(count: Int): Int {
    // For count 10 this gives (31) ushr 1 = 15. ushr reads an overflowed product as unsigned, and
    // any result not above count is capped below.
    var newSize = (count * 3 + 1) ushr 1
    if (newSize <= count) {
        if (count >= 2147483645) {
            throw OutOfMemoryError()
        }
        newSize = 2147483645
    }
    return newSize
}

fun Collection<*>.toArray(): Array<Any?> {
    val size: Int = this.size
    // Every empty result shares this one zero-length array.
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }
    var i = 0
    var result: Array<Any?> = arrayOfNulls<Any?>(size)
    while (true) {
        result[i] = iterator.next()
        if (i + 1 >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // Example: size 3 but four elements arrive, so at i = 2 the array grows to 5, and the
            // final copyOf(4) trims it.
            result = result.copyOf(grownCapacity(i + 1))
        } else if (!iterator.hasNext()) {
            return result.copyOf(i + 1)
        }
        i++
    }
}

fun Collection<*>.toArrayWithBuffer(array: Array<Any?>): Array<Any?> {
    val size: Int = this.size
    if (size == 0) {
        // An empty collection marks the end by writing null at index 0 of the buffer.
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    var i = 0
    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> =
        if (size <= array.size) array else (java.lang.reflect.Array.newInstance(
            array.javaClass.componentType,
            size,
        ) as Array<Any?>)
    while (true) {
        result[i] = iterator.next()
        if (i + 1 >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            val newSize: Int = grownCapacity(i + 1)
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // When the caller's buffer is filled, the slot after the last element is set to null
            // instead of copying.
            if (result === array) {
                result[i + 1] = null
                return result
            }
            return result.copyOf(i + 1)
        }
        i++
    }
}
