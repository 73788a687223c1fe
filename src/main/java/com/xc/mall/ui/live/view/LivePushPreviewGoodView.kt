package com.xc.mall.ui.live.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.base.view.WaitableView

/**
 * The host's preview of a live before it starts: the good, its poster's QR code, saving the
 * poster, and taking the good off sale.
 */
interface LivePushPreviewGoodView : WaitableView {
    fun onGetGood(good: NewGood)
    fun onCreateQrCode(bitmap: Bitmap?)
    fun onSaveResult(result: Boolean)
    fun onOffSale()
}
