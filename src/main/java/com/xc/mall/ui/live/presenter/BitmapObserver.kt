/*
 * Shows the QR bitmap on the presenter's view when it arrives; on error the view gets null, and
 * the base error handling is skipped.
 */
package com.xc.mall.ui.live.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

class BitmapObserver(val presenter: LivingTodoPresenter) : ToastObserver<Bitmap>() {
    override fun onNext(t: Bitmap) {
        super.onNext(t)
        presenter.view.showQrCode(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showQrCode(null)
    }
}
