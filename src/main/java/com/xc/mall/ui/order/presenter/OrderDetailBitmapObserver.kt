/*
 * Order detail QR code callback. The bitmap reaches the view's showQrCode after the base onSuccess
 * runs, and any error shows null in place of base error handling.
 */
package com.xc.mall.ui.order.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

/**
 * 订单详情View层回调
 */
class OrderDetailBitmapObserver(val presenter: OrderDetailPresenter) : ToastObserver<Bitmap>() {
    override fun onSuccess(t: Bitmap) {
        super.onSuccess(t)
        presenter.view.showQrCode(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showQrCode(null)
    }
}
