/*
 * An order info screen showing order data, progress, pay-button state, an optional poster bitmap
 * and a countdown. The defaults below only rename calls onto these five methods.
 */
package com.xc.mall.ui.order.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.view.LoadingView

interface OrderInfoView : LoadingView {
    fun showOrderInfo(vo: OrderVo)
    fun showOrderProgress(progress: Int, time: Long)
    fun showPayButton(show: Boolean)
    fun showPosterImage(poster: Bitmap?)
    fun showCountdown(countdown: Long)

    fun showOrder(vo: OrderVo) = showOrderInfo(vo)
    fun showQrCode(poster: Bitmap?) = showPosterImage(poster)
    fun showButtonState(success: Boolean) = showPayButton(success)
    /**
     * The Long given here is shown as a countdown; this default loads nothing.
     */
    fun loadOrderDetail(second: Long) = showCountdown(second)
    /**
     * index arrives as progress and productId as time.
     */
    fun showPlan(index: Int, productId: Long) = showOrderProgress(index, productId)
}
