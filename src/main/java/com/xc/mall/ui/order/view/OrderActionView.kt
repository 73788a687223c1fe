/*
 * A loading-capable view for order actions that supplies a Context and shows either completion or
 * the resulting OrderVo.
 */
package com.xc.mall.ui.order.view

import android.content.Context
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.view.LoadingView

interface OrderActionView : LoadingView {
    val context: Context
    fun showActionDone()
    fun showActionResult(orderVo: OrderVo)
}
