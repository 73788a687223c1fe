/*
 * Paged GoodVo view for the VIP screen: goods arrive together with their category id, and benefit
 * rows arrive from VipRightObserver.
 */
package com.xc.mall.ui.home.view

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.view.PagedDataView

interface HomeVipView : PagedDataView<GoodVo> {

    /**
     * Nullable, so a screen may have no category.
     */
    val categoryId: Long?

    fun showGoods(goods: List<GoodVo>, item: Long)

    /**
     * Takes the list built by VipRightCombiner.
     */
    fun showVipRights(vipRights: List<VipRightItem>)

}
