package com.xc.mall.ui.order.view

import android.content.Context
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * The payment voucher of an order: the order (its state and pictures) and the end of the upload.
 */
interface PayWegooView : LoadingView {
    fun getContext(): Context
    fun onOrderVo(orderVo: OrderVo)
    fun onUploadSuccess()

    fun showActionResult(orderVo: OrderVo) = onOrderVo(orderVo)
    fun showActionDone() = onUploadSuccess()
}

val PayWegooView.context: Context
    get() = getContext()
