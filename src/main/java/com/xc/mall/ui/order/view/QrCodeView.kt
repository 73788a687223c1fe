/*
 * A QR screen showing an optional bitmap and a save state. showQrCode and showButtonState forward
 * to these by default.
 */
package com.xc.mall.ui.order.view

import android.graphics.Bitmap
import com.xc.mall.ui.base.view.LoadingView

interface QrCodeView : LoadingView {
    fun showQrBitmap(bitmap: Bitmap?)
    fun showSaveState(state: Boolean)

    fun showQrCode(bitmap: Bitmap?) = showQrBitmap(bitmap)
    fun showButtonState(state: Boolean) = showSaveState(state)
}
