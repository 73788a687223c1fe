/*
 * Pairs goods with orders as a BiFunction. Each good becomes a VipRightItem whose buy status is 1
 * if some order has its id as goodsId, and 0 otherwise.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.OrderVo
import user.session.UserSession
import io.reactivex.functions.BiFunction

object VipRightsCombiner: BiFunction<MutableList<NewGood>, List<OrderVo>, MutableList<VipRightItem>> {
    override fun apply(t1: MutableList<NewGood>, t2: List<OrderVo>): MutableList<VipRightItem> {
        var notBuyCount = 0
        val result = t1.map {
            val buyStatus = t2.firstOrNull { order -> order.goodsId == it.id } ?: run {
                notBuyCount++
                return@map VipRightItem(it.id, it.name, it.picUrl, it.brief, it.productId,
                    it.isPayAfter, it.payAfterPic, it.payAfterUrl, 0, false)
            }
            VipRightItem(it.id, it.name, it.picUrl, it.brief, it.productId,
                it.isPayAfter, it.payAfterPic, it.payAfterUrl, 1, false)
        }.toMutableList()

        // For example, 3 goods with no matching orders give notBuyCount 3, equal to the size, so a
        // VIP user sees -1 on all three rows. An empty goods list also matches but changes
        // nothing.
        if (UserSession.instance.user?.isVIP == true && notBuyCount == t1.size) {
            result.forEach {
                //VIP用户且一项都未购买时，全部置为-1
                it.buyStatus = -1
            }
        }

        return result
    }
}
