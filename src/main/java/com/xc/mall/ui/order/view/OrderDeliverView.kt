package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.DeliverTrace
import com.xc.mall.bean.entity.OrderDeliverVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The logistics of one order: the order for the header, the carrier and the trace list.
 */
interface OrderDeliverView : RefreshLoadView<DeliverTrace> {
    fun onGetOrder(t: OrderVo)

    fun onOrderDiliver(t: OrderDeliverVo)

    fun showLoading() = showWait()

    /** The screen shows no playing bar, so a playback tick changes nothing here. */
    fun countProgress() {
    }
}
