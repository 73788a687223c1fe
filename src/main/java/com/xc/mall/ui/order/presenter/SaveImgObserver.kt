/*
 * Reports the outcome of saving a picture to the order detail view.
 */
package com.xc.mall.ui.order.presenter

import app.ui.common.LoadingDialog
import com.xc.mall.data.response.ToastObserver

/**
 * A failed save reaches the view as false.
 */
class SaveImgObserver(private val presenter: RealOrderDetailPresenter) : ToastObserver<Boolean>() {
    override fun onNext(t: Boolean) {
        presenter.getView().onSaveResult(t)
    }

    override fun onError(e: Throwable) {
        // The dialog is dismissed before false is reported, so it also closes when the save fails.
        LoadingDialog.dismissDialog()
        presenter.getView().onSaveResult(false)
    }
}
