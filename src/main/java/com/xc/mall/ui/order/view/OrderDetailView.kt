/*
 * An order detail screen showing an order, a QR bitmap that may be null, and a save state.
 * showOrder and showButtonState are default aliases onto the detail and save-state methods.
 */
package com.xc.mall.ui.order.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.view.LoadingView

interface OrderDetailView : LoadingView {
    fun showOrderDetail(vo: OrderVo)

    fun showQrCode(bitmap: Bitmap?)

    fun showSaveState(state: Boolean)

    fun showOrder(vo: OrderVo) = showOrderDetail(vo)

    fun showButtonState(state: Boolean) = showSaveState(state)
}
