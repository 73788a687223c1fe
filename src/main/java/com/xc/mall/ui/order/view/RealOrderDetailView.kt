package com.xc.mall.ui.order.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.OrderDeliverVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * A goods order: its detail, its latest logistics, its pickup code and the receipt confirmation.
 */
interface RealOrderDetailView : LoadingView {
    fun onGetOrder(t: OrderVo)

    fun onGetOrderLogisticsInfo(t: OrderDeliverVo?)

    fun onCreateQrCode(bitmap: Bitmap?)

    fun onSaveResult(t: Boolean)

    fun onConfirmReceiving()

    fun showLoading(message: String = "加载中···") = showWait(message)
}
