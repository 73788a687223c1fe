package com.xc.mall.ui.course.view

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * A VIP rights package: its detail, the VIP good it comes with, the user's VIP orders, the inviter
 * found, and the order placed and paid.
 */
interface VipRightDetailView : LoadingView {
    fun onGetCourseDetail(newGood: NewGood)

    fun onGetVipDetail(goodVo: VipGood)

    fun onGetOrderList(list: List<OrderVo>?)

    fun onSearchRefer(userVo: UserVo?, phone: String?)

    fun onOrderCreated(t: AtyPlaceOrderVo)

    fun onWxPayOrder(resp: WxOrderVo)
}
