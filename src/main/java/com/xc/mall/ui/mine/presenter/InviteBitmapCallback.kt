/*
 * Passes a generated QR bitmap to the invite view. On any error the view gets null instead, and
 * the inherited error handling is skipped.
 */
package com.xc.mall.ui.mine.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.ToastObserver

class InviteBitmapCallback(
    private val presenter: InviteFriendPresenter
) : ToastObserver<Bitmap>() {

    override fun onSuccess(t: Bitmap) {
        super.onSuccess(t)
        presenter.view.showQrBitmap(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showQrBitmap(null)
    }
}
