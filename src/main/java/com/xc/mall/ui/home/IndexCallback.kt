/*
 * Callback through which a listener receives a changed index.
 */
package com.xc.mall.ui.home

interface IndexCallback {
    fun onIndexChanged(index: Int)
}
