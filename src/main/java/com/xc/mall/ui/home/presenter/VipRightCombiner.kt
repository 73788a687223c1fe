/*
 * Zips the benefit goods with the user's orders into VipRightItem rows and keeps the goods on the
 * presenter. Each row's buy status is 1 when some order's goodsId equals the good's id, otherwise
 * 0.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.OrderVo
import io.reactivex.functions.BiFunction
import user.session.UserSession

class VipRightCombiner(private val presenter: HomeVipPresenter) :
    BiFunction<List<NewGood>, List<OrderVo>, List<VipRightItem>> {

    override fun apply(t1: List<NewGood>, t2: List<OrderVo>): List<VipRightItem> {
        // Side effect: the presenter keeps a mutable copy of the goods list.
        presenter.benefits = t1.toMutableList()
        var pay = 0
        val vipRightItems = ArrayList<VipRightItem>(t1.size)
        t1.forEach {
            // This is a linear search for each good, so n goods against m orders takes up to n*m
            // comparisons.
            val buyOrder = t2.find { order ->
                it.id == order.goodsId
            }
            if (buyOrder == null) pay++
            val item = VipRightItem(
                it.id, it.name, it.picUrl, it.brief, it.productId,
                it.isPayAfter, it.payAfterPic, it.payAfterUrl, if (buyOrder == null) 0 else 1, false
            )
            vipRightItems.add(item)
        }
        // A VIP user with no matching orders gets every row set to -1. For example, 3 goods with 0
        // matches gives pay = 3, which equals the size, so all three rows become -1. An empty
        // goods list also passes this check but has no rows to change.
        if (UserSession.instance.user?.isVIP == true && pay == t1.size) {
            vipRightItems.forEach {
                it.buyStatus = -1
            }
        }
        return vipRightItems
    }
}
