package com.xc.mall.ui.order.presenter

import android.graphics.Bitmap
import app.ui.common.LoadingDialog
import com.xc.mall.data.response.ToastObserver

/**
 * A code that could not be made reaches the view as null.
 */
class CreateBitmapObserver(private val presenter: RealOrderDetailPresenter) : ToastObserver<Bitmap>() {
    override fun onNext(t: Bitmap) {
        presenter.getView().onCreateQrCode(t)
    }

    override fun onError(e: Throwable) {
        LoadingDialog.dismissDialog()
        presenter.getView().onCreateQrCode(null)
    }
}
