/*
 * Extends BaseObserver so that successful values go to onSuccess and every error becomes a toast
 * shown with the user manager's context. Subclasses can override the two show methods to change
 * how server and network errors appear, while loading is still hidden afterwards.
 */
package com.xc.mall.data.response

import com.xc.xclib.UserManager
import network.api.ApiException
import network.api.ApiMessageException
import app.ui.common.XCToast as AppToast
import app.ui.common.LogUtil
import retrofit2.adapter.rxjava2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class ToastObserver<T> : BaseObserver<T>() {
    override fun onNext(t: T) {
        LogUtil.debug("onNext")
        onSuccess(t)
    }

    /** The value of a successful answer, for the observers that take it under this name. */
    open fun onSuccess(t: T) {
    }
    override fun onError(e: Throwable) {
        LogUtil.error("onError" + e.message, t = e)
        // API errors keep their server message; an HTTP error shows its status code, so 500 gives
        // "网络异常...500", unless it is a 403 already handled as an expired login; timeouts, refused
        // connections and unknown hosts all become -100; anything else becomes -101.
        when (e) {
            is ApiException -> {
                showServerError(e)
            }
            is HttpException -> {
                val code = e.code()
                if (!handleLoginExpired(e)) {
                    showNetworkError(ApiMessageException(code, "网络异常..." + code))
                }
            }
            is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                showNetworkError(ApiMessageException(-100, "网络飞走了...-100"))
            }
            else -> {
                showServerError(ApiException(-101, "未知错误...-101"))
            }
        }

        hideLoading()
    }

    open fun showServerError(e: ApiException) {
        AppToast.show(UserManager.instance.context, e.message)
    }

    open fun showNetworkError(e: ApiMessageException) {
        AppToast.show(UserManager.instance.context, e.message)
    }
}
