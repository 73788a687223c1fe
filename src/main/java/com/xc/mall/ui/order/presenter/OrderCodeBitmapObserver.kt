/*
 * Shows the order code bitmap on the OrderCodePresenter view. On error it passes null and skips
 * the base onError entirely.
 */
package com.xc.mall.ui.order.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

class OrderCodeBitmapObserver(val presenter: OrderCodePresenter) : ToastObserver<Bitmap>() {
    override fun onSuccess(t: Bitmap) {
        super.onSuccess(t)
        presenter.view.showQrCode(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showQrCode(null)
    }
}
