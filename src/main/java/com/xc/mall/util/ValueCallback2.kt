package com.xc.mall.util

/**
 * Generic callback consuming one value of type T, returning nothing.
 */
interface ValueCallback2<T> {
    fun accept(t: T)
}
