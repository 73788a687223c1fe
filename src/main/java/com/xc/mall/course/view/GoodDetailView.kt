package com.xc.mall.course.view

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.RateBrief
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.ui.base.view.WaitableView

/**
 * 商品详情的View层接口
 *
 * */
interface GoodDetailView : WaitableView {

    fun showGood(good: NewGood)

    /**
     * rateBrief may be null, so the view must handle a missing summary.
     */
    fun showRateBrief(rateBrief: RateBrief?)

    fun showRates(data: List<GoodRate>, pageSize: Int)

    fun hideLoading()

    fun showUser(user: UserVo, goodName: String)

    fun onAtyOrderPlaced(order: AtyPlaceOrderVo)

    fun onWxOrderCreated(order: WxOrderVo)

    fun onRateRemoved(rateId: Long)

    fun onRateLiked(rate: GoodRate)

    fun onRateUnliked(rateId: Long)

    /**
     * Takes the final collected state rather than a toggle, so callers pass the value to show.
     */
    fun setCollected(isCollected: Boolean)

    fun showComments(comments: List<GoodComment>)

    fun setCommentTotal(total: Long)

    fun showRate(rate: GoodRate)

    /**
     * The inviter found for a code, or null with the reason; the page asks for none so far.
     */
    fun showInviteUser(user: UserVo?, msg: String?) {
    }

    /**
     * How many praised the good; the page shows no praise so far.
     */
    fun setPraiseCount(count: Long) {
    }
}
