package com.xc.mall.ui.login.view

import com.xc.mall.ui.base.view.LoadingView

/**
 * View contract for screens that run the send-code countdown.
 */
interface CountView : LoadingView
{
    fun startCountDown()
    fun resetCountDown()
    fun showError(error: String)
}
