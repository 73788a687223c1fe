/*
 * Loads a live course's comment history page by page and runs the room's coupon, red-envelope and
 * comment-deletion requests. Each public method builds one service call, maps the response,
 * subscribes a small observer and adds the subscription to the base presenter's disposables. The
 * observers then hand results back to the view. startMsgId anchors the history: it is null on the
 * start page and is read again from the view on every refresh. The coupon and envelope calls show
 * the view's loading state before their request goes out.
 */
package com.xc.mall.ui.live.presenter

import app.ui.common.LogUtil as LogUtils
import com.xc.mall.api.CouponService
import com.xc.mall.api.LiveService
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.data.response.ObjectDtoTransformer as PostParams
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.live.view.CourseLivingMsgView
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.bean.entity.RedEnvelope
import com.xc.mall.data.response.ToastObserver
import io.reactivex.functions.Predicate
import network.api.ApiException

class CourseLivingMsgPresenter(val view: CourseLivingMsgView, private var liveId: Long, private var welcomeMsg: String?) : RefreshLoadPresenter() {

    /**
     * Id the history request starts from; while it is null, isStartPage reports the first page.
     */
    private var startMsgId: Long? = null
    /**
     * Set from the base class's hasMore for each page that arrives in MsgLoadObserver.
     */
    private var hasMoreMsg = true // 历史消息未加载完成

    /**
     * Failures that are not ApiException are resubscribed up to three times through RetryFilter,
     * so a network error costs at most four requests. A server refusal goes straight to
     * MsgLoadObserver.onError.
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

    override fun isStartPage(): Boolean {
        if (startMsgId != null) {
            return false
        }
        return true
    }

    override fun onRefresh() {
        // The anchor is read from the view before the base refresh runs, so the new id is already
        // in place for the request and for isStartPage.
        startMsgId = view.getStartMsgId()
        super.onRefresh()
    }

    fun getCouponInfoById(id: Long?) {
        // A null id does nothing at all: no loading state is shown and no request is sent.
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
        // All three ids are required; if any one of them is null, the call only logs and returns.
        if (courseId == null || targetId == null || commentId == null) {
            LogUtils.debug("delLivingHistory empty")
            return
        }

        // The observer keeps commentId so the view removes that exact comment; onCommentDeleted
        // runs for whatever Boolean the server returns.
        val observer = LiveService.ApiManager
                .instance()
                .delLivingComment(courseId, targetId, commentId)
                .compose(PostParams())
                .subscribeWith(object : DelCommentObserver(this, commentId) {})
        addDisposable(observer)
    }

    fun receiveOrLookEnvelope(envelopeId: Long? = null, level: Int, forceDetail: Boolean = false) {
        // The default of null makes envelopeId optional for callers, but a null id ends the call
        // before loading is shown.
        if (envelopeId == null) {
            return
        }
        view.showLoading()
        // level goes to the server with the request, and together with forceDetail it is handed
        // back unchanged to the view alongside the envelope.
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

    /** A history request is tried again unless the server refused it. */
    class RetryFilter : Predicate<Throwable> {
        /**
         * Returning true allows a retry, so an ApiException is never retried, while any other
         * Throwable is retried.
         */
        override fun test(t: Throwable) = t !is ApiException
    }

    open class MsgLoadObserver(private val presenter: CourseLivingMsgPresenter) : ToastObserver<List<LivingComment>>() {
        override fun onNext(t: List<LivingComment>) {
            super.onNext(t)
            // Loading is cleared before hasMoreMsg is updated and the view receives the list.
            presenter.setLoading(false)
            presenter.hasMoreMsg = presenter.hasMore(t)
            presenter.view.onMsgList(t)
        }

        override fun onError(e: Throwable) {
            // Loading is cleared on every error, so a failed or empty history never leaves the
            // presenter in a loading state.
            presenter.setLoading(false)
            // An empty history is no failure.
            if (!(e is ApiException && e.code == -102)) super.onError(e) else hideLoading()
        }
    }

    open class CouponInfoObserver(private val id: Long, private val presenter: CourseLivingMsgPresenter) : ToastObserver<CouponVo>() {
        override fun onNext(t: CouponVo) {
            super.onNext(t)
            presenter.view.onCouponInfo(t)
        }
    }

    open class DelCommentObserver(private val presenter: CourseLivingMsgPresenter, private val commentId: Long) : ToastObserver<Boolean>() {
        override fun onNext(t: Boolean) {
            super.onNext(t)
            presenter.view.onCommentDeleted(commentId)
        }
    }

    open class EnvelopeObserver(private val presenter: CourseLivingMsgPresenter, private val level: Int, private val forceDetail: Boolean) : ToastObserver<RedEnvelope>() {
        override fun onNext(t: RedEnvelope) {
            super.onNext(t)
            presenter.view.onEnvelope(t, level, forceDetail)
        }
    }

    open class CouponObserver(private val presenter: CourseLivingMsgPresenter) : ToastObserver<ReceiveCouponVo>() {
        override fun onNext(t: ReceiveCouponVo) {
            super.onNext(t)
            presenter.view.onCouponReceived(t)
        }
    }
}
