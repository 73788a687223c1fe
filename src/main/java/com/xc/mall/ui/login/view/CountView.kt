package com.xc.mall.ui.login.view

import com.xc.mall.ui.base.view.LoadingView

/**
 * View contract for screens that run the send-code countdown.
 */
interface CountView : LoadingView
{
    fun startCountDown() = countFailed()
    fun resetCountDown() = countFinish()
    fun showError(error: String) = countTxt(error)

    /** Sending the code failed: the send button is enabled again. */
    fun countFailed()
    /** The countdown ended. */
    fun countFinish()
    /** One second of the countdown passed; txt is the time left. */
    fun countTxt(txt: String)
}
