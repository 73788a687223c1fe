package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.bean.entity.RedEnvelope

/**
 * The room's messages loaded from the server (after the newest one held), and the coupons and red
 * envelopes handed out in them.
 */
interface CourseLivingMsgView {
    fun showLoading()
    /** The newest message held, so that a reload brings only later ones; null for the latest page. */
    fun getStartMsgId(): Long?
    fun onMsgList(list: List<LivingComment>)
    fun onCommentDeleted(commentId: Long)
    fun onCouponInfo(coupon: CouponVo)
    fun onCouponReceived(result: ReceiveCouponVo)
    fun onEnvelope(envelope: RedEnvelope, level: Int, forceDetail: Boolean)
}
