/*
 * View contract for an order confirmation screen built on LoadingView. The presenter pushes the
 * placed order, the NewGood or VipGood being bought, the user with an address string, the
 * WxOrderVo and a list of orders.
 */
package com.xc.mall.course.view

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * 订单确认界面View层接口
 * */
interface OrderView : LoadingView {

    fun showPlaceOrder(order: AtyPlaceOrderVo)

    fun showGoodInfo(good: NewGood)

    fun showUserInfo(user: UserVo, addr: String)

    fun showVipGood(data: VipGood)

    fun showWxOrder(order: WxOrderVo)

    fun showOrders(data: List<OrderVo>)

}
