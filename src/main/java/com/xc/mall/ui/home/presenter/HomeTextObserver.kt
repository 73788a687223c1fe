/*
 * Sends the returned text to the home view's onSignIn; a failure leaves the view unchanged.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.ToastObserver

class HomeTextObserver(private val presenter: HomePresenter) : ToastObserver<String>() {

    override fun onNext(t: String) {
        presenter.view.onSignIn(t)
    }

    override fun onError(e: Throwable) {
        // errors are ignored
    }

}
