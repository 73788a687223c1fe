/*
 * Callback interface that receives a single string value through onValue.
 */
package com.xc.mall.ui.base

interface ValueListener {

    fun onValue(value: String)
}
