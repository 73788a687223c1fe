/*
 * Maps each VipView callback onto a screen method named here, through default methods. An
 * implementer writes only the on* methods, and the show* calls reach them.
 */
package com.xc.mall.ui.mine.view

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo

/**
 * 会员中心: the VipView results that MyVipPresenter hands over, under the names the screen gives
 * them.
 */
interface MyVipView : VipView {
    /**
     * This one has no default, so every implementer must supply it.
     */
    fun setShareEntity()
    fun onGetVipStatus(userVo: UserVo)
    fun onGetRightItems(items: List<VipRightItem>)
    fun onGetVipDetail(goodVo: VipGood)
    fun onSearchRefer(userVo: UserVo?, phone: String?)
    fun onWxPayOrder(resp: WxOrderVo)
    fun onOrderCreated(t: AtyPlaceOrderVo)

    /**
     * This has no override keyword, so it is declared here rather than in VipView. It routes to
     * the same handler as showVipDetail.
     */
    fun showUserInfo(user: UserVo) = onGetVipStatus(user)
    override fun showVipDetail(user: UserVo) = onGetVipStatus(user)
    override fun showRights(rights: List<VipRightItem>) = onGetRightItems(rights)
    override fun showVipGood(good: VipGood) = onGetVipDetail(good)
    /**
     * The second argument passes straight through as the second parameter of onSearchRefer. user
     * may be null.
     */
    override fun showVipUser(user: UserVo?, price: String?) = onSearchRefer(user, price)
    override fun showWxOrder(payInfo: WxOrderVo) = onWxPayOrder(payInfo)
    override fun showPlaceOrder(order: AtyPlaceOrderVo) = onOrderCreated(order)
}
