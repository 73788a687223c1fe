package com.xc.mall.ui.vip.presenter

import android.graphics.Bitmap
import io.reactivex.subscribers.DisposableSubscriber

/**
 * The poster's QR code; a failure hands the view no bitmap.
 */
class CreateBitmapSubscriber(private val presenter: VipInvitePresenter) : DisposableSubscriber<Bitmap>() {

    override fun onNext(t: Bitmap) {
        presenter.view.onCreateQrCode(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.hideWait()
        presenter.view.onCreateQrCode(null)
    }

    override fun onComplete() {
        presenter.view.hideWait()
    }
}
