package com.xc.mall.ui.live.view

import android.graphics.Bitmap
import com.xc.mall.ui.base.view.LoadingView

/**
 * Sharing a live: the QR code of its link, and whether the poster was saved.
 */
interface LivingTodoView : LoadingView {
    fun onCreateQrCode(bitmap: Bitmap?)
    fun onSaveResult(isSuccess: Boolean)

    fun showQrCode(bitmap: Bitmap?) = onCreateQrCode(bitmap)
    fun showState(isSuccess: Boolean) = onSaveResult(isSuccess)
}
