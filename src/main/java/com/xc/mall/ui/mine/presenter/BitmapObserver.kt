package com.xc.mall.ui.mine.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

/**
 * The poster's QR code; a failure hands the view null.
 */
class BitmapObserver(private val presenter: InvitationMoneyPresenter) : ToastObserver<Bitmap>() {
    override fun onNext(t: Bitmap) {
        presenter.view.onCreateQrCode(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.onCreateQrCode(null)
        hideLoading()
    }
}
