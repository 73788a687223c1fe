/*
 * Base presenter for screens with a send-code countdown. sendCode sets isCount before the request
 * so repeat taps are ignored, and hands the result to CountResetSubscriber. countDown starts a
 * one-second ticker on the main thread that feeds CountdownSubscriber. reSetCount clears the flag,
 * resets the view and disposes the ticker, which is held in countDispose apart from the
 * disposables added through addDisposable.
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.ui.base.presenter.XCPresenter
import unnamed.LoginService
import com.xc.mall.ui.login.view.CountView
import com.xc.mall.data.response.ObjectDtoTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

open class CountPresenter<T : CountView>(val view: T) : XCPresenter()
{
    private var countDispose: Disposable? = null
    val MAX_COUNT = 60L

    /**
     * The property's own accessors would be isCount() and setCount(Boolean), clashing with the
     * functions below, so they are renamed to countFlag on the JVM.
     */
    @get:JvmName("countFlag") @set:JvmName("countFlag")
    var isCount = false

    fun isCount() = isCount

    fun isCountingDown() = isCount

    fun isCounting() = isCount

    fun setCount(count: Boolean) {
        isCount = count
    }

    fun countdown() = countDown()

    fun resetCount() = reSetCount()

    /**
     * 倒计时
     */
    private fun countDown()
    {
        stopCount()

        val countDown = Observable
                .interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CountdownSubscriber(this))

        countDispose = countDown
    }

    /**
     * 关闭倒计时
     */
    private fun stopCount()
    {
        countDispose?.dispose()
        countDispose = null
    }

    /**
     * 重置计数
     */
    fun reSetCount()
    {
        isCount = false
        view.resetCountDown()
        countDispose?.dispose()
        countDispose = null
    }

    /**
     * 发送验证码
     */
    fun sendCode(phone: String, areaCode: Int)
    {
        if (isCount) return
        isCount = true
        view.showWait()
        val send = LoginService.instance.sendCode(phone, areaCode)
                .compose(ObjectDtoTransformer())
                .subscribeWith(CountResetSubscriber(this))
        addDisposable(send)
    }
}
