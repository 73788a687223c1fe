package com.xc.mall.util

/**
 * Callback consuming two values together in a single call.
 */
interface BiCallback<T1, T2> {
    fun accept(t1: T1, t2: T2)
}
