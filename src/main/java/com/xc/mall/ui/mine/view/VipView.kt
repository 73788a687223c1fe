package com.xc.mall.ui.mine.view

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.view.WaitableView

/**
 * The VIP screen contract, waitable and refreshable: it shows the VIP good, a user with an
 * optional price, a WeChat order to pay, VIP details, the rights list and a placed order.
 */
interface VipView : WaitableView, IRefresh {
    fun showVipGood(good: VipGood)
    fun showVipUser(user: UserVo?, price: String?)
    fun showWxOrder(payInfo: WxOrderVo)
    fun showVipDetail(user: UserVo)
    fun showRights(rights: List<VipRightItem>)
    fun showPlaceOrder(order: AtyPlaceOrderVo)
}
