/*
 * Gives the generated QR code bitmap to OpenVipPresenter's view; errors stay with ToastObserver.
 */
package com.xc.mall.ui.vip.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

class BitmapObserver(private val presenter: OpenVipPresenter) : ToastObserver<Bitmap>() {

    override fun onNext(t: Bitmap) {
        presenter.view.onCreateQrCode(t)
    }
}
