/*
 * Shows a generated QR bitmap on the invite activity view. Any error shows null instead, so the
 * view must accept a missing code.
 */
package com.xc.mall.ui.order.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

class InviteAtyQrObserver(val presenter: InviteAtyApplyPresenter) : ToastObserver<Bitmap>() {
    override fun onSuccess(t: Bitmap) {
        super.onSuccess(t)
        presenter.view.showQrCode(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showQrCode(null)
    }
}
