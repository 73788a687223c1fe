/*
 * A callback with no arguments and no result.
 */
package com.xc.mall.util

interface Callback {
    fun call()
}
