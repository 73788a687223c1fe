/*
 * Reports a boolean result to the presenter after the base toast handling. On error it reports
 * false and dismisses the loading dialog instead.
 */
package com.xc.mall.ui.base.presenter

import app.ui.common.LoadingDialog
import com.xc.mall.data.response.ToastObserver

class H5UrlBoolObserver(private val presenter: BaseH5UrlPresenter) : ToastObserver<Boolean>() {

    override fun onNext(t: Boolean) {
        super.onNext(t)
        presenter.onResult(t)
    }

    override fun onError(e: Throwable) {
        presenter.onResult(false)
        LoadingDialog.dismissDialog()
    }
}
