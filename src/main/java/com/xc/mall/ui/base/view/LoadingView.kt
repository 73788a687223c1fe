/*
 * Views that can show a wait indicator, with a default loading message.
 */
package com.xc.mall.ui.base.view

interface LoadingView {
    fun showWait(message: String = "加载中···")
}
