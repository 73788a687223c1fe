/*
 * Base Rx observer for API calls that logs each event and dismisses the shared loading dialog on
 * completion or error. On an HTTP 403 it closes every activity, opens the login screen and clears
 * the session's user and token.
 */
package com.xc.mall.data.response

import app.ui.common.ActivityStack
import app.ui.common.LoadingDialog
import app.ui.common.LogUtil
import user.session.UserSession
import com.xc.mall.ui.login.LoginActivity
import io.reactivex.observers.DisposableObserver
import retrofit2.adapter.rxjava2.HttpException

open class BaseObserver<T> : DisposableObserver<T>() {
    override fun onComplete() {
        LogUtil.debug("onComplete")
        hideLoading()
    }
    open fun hideLoading() {
        LoadingDialog.dismissDialog()
    }
    override fun onNext(t: T) {
        LogUtil.debug("onNext")
    }

    override fun onError(e: Throwable) {
        LogUtil.debug("onError", t = e)
        if(e is HttpException) {
            handleLoginExpired(e)
        }
        hideLoading()
    }

    protected fun handleLoginExpired(ce: HttpException) : Boolean{
        // Returns true for any 403, even when there is no top activity and so nothing is reset;
        // ToastObserver uses the result to skip its own network toast.
        if(ce.code() == 403){
            //认证失效
            ActivityStack.instance.getTopActivity()?.let {
                ActivityStack.instance.finishAllActivities()
                LoginActivity.start(it)
                UserSession.instance.user = null
                UserSession.instance.token = null
            }
            return true
        }
        return false
    }
}
