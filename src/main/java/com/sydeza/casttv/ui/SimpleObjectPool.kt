package com.sydeza.casttv.ui

import androidx.core.util.Pools

/**
 * Reuses of a fixed number of objects.
 *
 * @constructor
 *
 * @param maxPoolSize The maximum number of objects in the pool.
 * 构造函数，需传入池容量
 */
open class SimpleObjectPool(maxPoolSize: Int) : Pools.Pool<Any> {

    /** The pool.  */
    private val pool: Array<Any?>

    /** The number of instances in the pool.  */
    private var size: Int = 0

    /**
     * @throws IllegalArgumentException If `maxPoolSize` is not > 0.
     * 如池容量传入小于等于0，抛出异常
     */
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Check whether the list contains the instance.
     * 检查列表是否包含指定对象
     *
     * @param instance The instance.
     * @return Whether the pool contains the instance.
     */
    private operator fun contains(instance: Any?): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    /**
     * Release an object for reuse.
     * 释放一个对象以供重复使用
     *
     * @param instance An instance.
     * @return Whether the instance was put into the pool.
     */
    public override fun release(instance: Any): Boolean {
        // Identity check by linear scan; releasing the same instance twice throws
        // IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }

        if (size < pool.size) {
            pool[size] = instance
            ++size
            return true
        }

        // Pool is full; the instance is not kept and the caller still owns it.
        return false
    }

    /**
     * Get an instance from the pool for reuse.
     * 从池中取得一个实例以供使用
     *
     * @return An instance, or null if the pool is empty.
     */
    public override fun acquire(): Any? {
        if (size > 0) {
            // Last in, first out: the most recently released instance comes back first.
            val instance = pool[size - 1] as Any
            // Clear the slot so the pool holds no reference to an instance it handed out.
            pool[size - 1] = null
            --size
            return instance
        }
        return null
    }

}
