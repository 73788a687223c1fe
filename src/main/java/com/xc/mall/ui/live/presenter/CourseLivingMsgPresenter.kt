package com.xc.mall.ui.live.presenter

import com.xc.base.util.LogUtils
import com.xc.mall.api.CouponService
import com.xc.mall.api.LiveService
import com.xc.mall.net.transformer.ListResultMapper
import com.xc.mall.net.transformer.PostParams
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.live.view.CourseLivingMsgView

/**
 * welcomeMsg is only stored here; liveId goes with every coupon and envelope request.
 */
class CourseLivingMsgPresenter(val view: CourseLivingMsgView, private var liveId: Long, private var welcomeMsg: String?) : RefreshLoadPresenter() {

    /**
     * Null means the first page; onRefresh sets it from the view.
     */
    private var startMsgId: Long? = null
    private var hasMoreMsg = true // 历史消息未加载完成

    /**
     * A failed history request is retried up to 3 times, and RetryFilter decides which errors
     * qualify.
     */
    override fun loadData() {
        // 历史消息
        val observer = LiveService.ApiManager
                .instance()
                .getMsgList(liveId, startMsgId)
                .compose(ListResultMapper())
                .retry(3L, RetryFilter())
                .subscribeWith(object : MsgLoadObserver(this) {})
        addDisposable(observer)
    }

    /**
     * Counts as the start page only while no start id is set. Once a refresh takes one from the
     * view, every load is a later page.
     */
    override fun isStartPage(): Boolean {
        if (startMsgId != null) {
            return false
        }
        return true
    }

    override fun onRefresh() {
        // Must be read before super.onRefresh() so the reload sends the id the view reports.
        startMsgId = view.getStartMsgId()
        super.onRefresh()
    }

    fun getCouponInfoById(id: Long?) {
        if (id == null) {
            return
        }
        view.showLoading()
        val observer = CouponService.CouponApiManager
                .instance()
                .getCouponInfo(id, liveId)
                .compose(ListResultMapper())
                .subscribeWith(object : CouponInfoObserver(id, this) {})
        addDisposable(observer)
    }

    fun delLivingComment(courseId: Long?, targetId: Long?, commentId: Long?) {
        // All three ids are required. A missing one is only logged and no request is sent.
        if (courseId == null || targetId == null || commentId == null) {
            LogUtils.log("delLivingHistory empty")
            return
        }

        val observer = LiveService.ApiManager
                .instance()
                .delLivingComment(courseId, targetId, commentId)
                .compose(PostParams())
                .subscribeWith(object : DelCommentObserver(this, commentId) {})
        addDisposable(observer)
    }

    /**
     * A null envelopeId (the default) makes this a no-op. level goes to both the request and the
     * observer.
     */
    fun receiveOrLookEnvelope(envelopeId: Long? = null, level: Int, forceDetail: Boolean = false) {
        if (envelopeId == null) {
            return
        }
        view.showLoading()
        val observer = CouponService.CouponApiManager
                .instance()
                .receiveOrLookEnvelope(envelopeId, liveId, level)
                .compose(ListResultMapper())
                .subscribeWith(object : EnvelopeObserver(this, level, forceDetail) {})
        addDisposable(observer)
    }

    fun receiveCoupon(id: Long?) {
        if (id == null) {
            return
        }
        view.showLoading()
        val observer = CouponService.CouponApiManager
                .instance()
                .receiveCoupon(id)
                .compose(ListResultMapper())
                .subscribeWith(object : CouponObserver(this) {})
        addDisposable(observer)
    }
}
