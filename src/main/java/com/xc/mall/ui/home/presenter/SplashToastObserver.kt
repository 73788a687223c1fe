package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.DaToast
import com.xc.mall.data.response.ToastObserver

/**
 * Sends the fetched toast to the splash view, and on error calls showToast with null so the view
 * still gets a callback.
 */
class SplashToastObserver(private val presenter: SplashPresenter) : ToastObserver<DaToast>() {
    override fun onNext(t: DaToast) {
        presenter.view.showToast(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showToast(null)
    }
}
