package com.sydeza.casttv.ui

/**
 * A last-in first-out stack of any objects (the media browser keeps the parent folders in it).
 * pop on an empty stack throws IndexOutOfBoundsException.
 */
class ObjectStack {
    private val items = ArrayList<Any>()

    fun push(item: Any) {
        items.add(item)
    }

    fun pop(): Any = items.removeAt(items.size - 1)

    fun size(): Int = items.size
}
