/*
 * View contract for live sharing: toggling the share control and displaying a QR code bitmap.
 */
package com.xc.mall.live.contract

import android.graphics.Bitmap
import com.xc.mall.ui.base.view.LoadingView

interface CourseLivingShareView : LoadingView {
    fun setShareEnabled(enabled: Boolean)
    fun showQrCode(qrCodeBitmap: Bitmap)
}
