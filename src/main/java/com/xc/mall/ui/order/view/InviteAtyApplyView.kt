package com.xc.mall.ui.order.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.OrderVo

/**
 * The invitation poster of a sign-up: the order (for its picture), the QR code of the link and the
 * outcome of saving the poster.
 */
interface InviteAtyApplyView : OrderDetailView {
    fun onOrderVo(orderVo: OrderVo)
    fun onCreateQrCode(bitmap: Bitmap?)
    fun onSaveResult(t: Boolean)

    override fun showOrderDetail(vo: OrderVo) = onOrderVo(vo)
    override fun showQrCode(bitmap: Bitmap?) = onCreateQrCode(bitmap)
    override fun showSaveState(state: Boolean) = onSaveResult(state)
}
