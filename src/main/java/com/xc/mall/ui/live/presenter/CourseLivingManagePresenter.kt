/*
 * Drives the management dialog of one live room: ranks, the online, total, left and banned user
 * lists, ban changes, live status, questionnaires and coupons. Every request is an RxJava chain on
 * the server API, mapped by ListResultMapper or PostParams and ended by a small nested subscriber
 * that passes the result to the view. Its subscription goes to the base presenter through
 * addRxStack. Some methods call view.load() before sending. The questionnaire countdown is the one
 * subscription kept apart, in countQuestionnaire, so it can be stopped and restarted on its own.
 * Sending a coupon chains three requests and reads courseId, which must be set beforehand.
 */
package com.xc.mall.ui.live.presenter

import app.ui.common.TimeUtil as DateUtil
import com.xc.mall.api.GoodService
import com.xc.mall.api.LiveService
import com.xc.mall.api.QuestionnaireService
import com.xc.mall.bean.entity.LiveBanUserVo
import com.xc.mall.bean.entity.QuestionnaireInfoVo
import com.xc.mall.rx.mapper.ListResultMapper
import com.xc.mall.data.response.ObjectFunction as PostParams
import com.xc.mall.bean.entity.ChatUserVO
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.bean.entity.HistoryQuestionnaireVo
import com.xc.mall.bean.entity.LiveAudUserVo
import com.xc.mall.bean.entity.LiveAudienceVo
import com.xc.mall.bean.entity.LiveDetailVO
import com.xc.mall.bean.entity.LiveRankVO
import com.xc.mall.bean.entity.LiveTotalUser
import com.xc.mall.data.response.BaseObserver
import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import network.api.ApiException
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.dialog.LiveManageDialog
import com.xc.mall.ui.live.view.CourseLivingManageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * live管理弹框  p层
 *
 */
class CourseLivingManagePresenter(val view: CourseLivingManageView, val liveId: Long) : XCPresenter() {


    /**
     *  获取排行榜列表
     *
     */
    fun queryRankList(page: Int, gid: Long) {
        // Ranks come 20 per page. page rides along to RankListSubscriber so the view knows which
        // page the list fills.
        LiveService.apiManager2.getRankList(gid, page, pageSize = 20, liveId = liveId)
                .map(ListResultMapper<LiveRankVO>())
                .subscribeWith(RankListSubscriber(this, page))
                .also(::addRxStack)
    }

    /**
     * 获取用户信息
     *
     */
    fun getLiveUserVo(uid: Long) {
        LiveService.apiManager2.getLiveUserVo(liveId, uid)
                .map(ListResultMapper<ChatUserVO>())
                .subscribeWith(LiveUserVoSubscriber(this))
                .also(::addRxStack)
    }

    /**
     * 获取该直播间的入群人数
     *
     */
    fun getCourseLivePeople() {

        view.load()
        GoodService.apiManager2.getLiveAudience(liveId)
                .map(ListResultMapper<LiveAudienceVo>())
                .subscribeWith(CoursePeopleSubscriber(this))
                .also(::addRxStack)
    }

    /**
     * 检查问卷/答题状态
     *
     */
    fun checkQuestionOrAnswer(testId: Long) {
        LiveService.apiManager2.checkQuestionNaire(testId, liveId = liveId)
                .map(PostParams())
                .subscribeWith(CheckQuestionSubscriber(this))
                .also(::addRxStack)
    }

    /**
     * 改变用户封禁状态
     *
     */
    fun changeUserStatus(userVo: LiveBanUserVo, status: Int) {
        view.load()
        LiveService.apiManager2.changeUserBanStatus(liveId, userVo.id, status)
                .map(PostParams())
                .subscribeWith(ChangeUserStatusSubscriber(this, userVo, status))
                .also(::addRxStack)
    }

    /**
     * 加载tab项数据，之后刷新优惠券列表
     *
     */
    fun getManagerDataList(type: Int, page: Int) {
        // type picks one of the four user-list loaders, and any other value loads no list. The
        // coupon request is issued straight after without waiting for the list, so both run at
        // once.
        when (type) {
            LiveManageDialog.onlineTab -> getOnlineLiveLog(type, page)
            LiveManageDialog.outUserTab -> getOutUserList(type, page)
            LiveManageDialog.banTab -> getBanUserList(type, page)
            LiveManageDialog.totalTab -> getTotalLiveLog(type, page)
        }
        getLivingCouponList()
    }

    /**
     * 获取退出的用户列表
     *
     */
    fun getOutUserList(type: Int, page: Int) {
        LiveService.apiManager2.getOutUsersInfo(liveId)
                .map(ListResultMapper<LiveBanUserVo>())
                .subscribeWith(OutUserSubscriber(this, type, page))
                .also(::addRxStack)
    }

    /**
     *  获取封禁列表
     *
     */
    fun getBanUserList(type: Int, page: Int) {
        LiveService.apiManager2.getBanUserList(liveId)
                .map(ListResultMapper<LiveBanUserVo>())
                .subscribeWith(BanUserListSubscriber(this, type, page))
                .also(::addRxStack)
    }

    /**
     * 获取在线用户列表
     *
     */
    private fun getOnlineLiveLog(type: Int, page: Int) {
        // Online and total users come 200 per page. The left and banned lists take no page and are
        // fetched whole, so for them page only goes on to the view.
        LiveService.apiManager2.getOnLineUsersInfo(liveId, page, 200)
                .map(ListResultMapper<LiveAudUserVo>())
                .subscribeWith(OnlineLiveLogSubscriber(this, type, page))
                .also(::addRxStack)
    }

    private var countQuestionnaire: Disposable? = null

    /**
     * 开始问卷倒计时，每秒触发一次
     *
     */
    fun startCountQuestionnaire() {
        // Disposing the earlier timer first keeps a single countdown ticking. interval with delay
        // 0 emits 0 at once, then 1, 2 and so on each second, and the view gets every count on the
        // main thread.
        countQuestionnaire?.dispose()
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CountQuestionnaireSubscriber(this))
                .also { countQuestionnaire = it }
    }

    /**
     * 修改直播状态
     *
     */
    fun setLiveStatus(status: Int) {
        view.load()
        LiveService.apiManager2.setLiveStatus(liveId, status)
                .map(PostParams())
                .subscribeWith(SetLiveStatusSubscriber(this, status))
                .also(::addRxStack)
    }

    /**
     * 查询发送问卷列表
     *
     */
    fun getSendQuestionnaireList(page: Int, vendorId: Long) {
        QuestionnaireService.apiManager2.getSendQuestionnaireList(vendorId)
                .map(ListResultMapper<QuestionnaireInfoVo>())
                .subscribeWith(SendQuestionnaireSubscriber(this, page))
                .also(::addRxStack)
    }

    /**
     * 发送问卷
     *
     */
    fun sendQuestionnaire(testId: Long) {
        QuestionnaireService.apiManager2.sendQuestionnaire(testId)
                .map(ListResultMapper<QuestionnaireInfoVo>())
                .subscribeWith(QuestionnaireSentSubscriber(this))
                .also(::addRxStack)
    }

    /**
     * 查询是否上榜
     *
     */
    fun queryIsRank(gid: Long) {
        view.load()
        GoodService.apiManager2.queryIsRank(liveId, gid)
                .map(PostParams())
                .subscribeWith(QueryIsRankSubscriber(this))
                .also(::addRxStack)
    }

    /**
     * 停止问卷倒计时
     *
     */
    fun stopCountQuestionnaire() {
        countQuestionnaire?.dispose()
    }

    /**
     * 获取全部用户列表
     *
     */
    private fun getTotalLiveLog(type: Int, page: Int) {
        LiveService.apiManager2.getTotalUser(liveId, page, 200)
                .map(ListResultMapper<LiveTotalUser>())
                .subscribeWith(TotalLiveLogSubscriber(this, type, page))
                .also(::addRxStack)
    }

    /**
     * 查询历史问卷列表，失败时最多重试3次
     *
     */
    fun getHistoryQuestionnaireList() {
        LiveService.apiManager2.getHistoryQuestionnaireList(liveId)
                .map(ListResultMapper<HistoryQuestionnaireVo>())
                .retry(3, HistoryQuestionnaireRetry)
                .subscribeWith(HistoryQuestionnaireSubscriber(this))
                .also(::addRxStack)
    }

    /**
     * 获取直播间优惠券列表
     *
     */
    fun getLivingCouponList() {
        LiveService.apiManager2.getLivingCouponList(liveId).map(ListResultMapper<CouponVo>())
                .subscribeWith(LivingCouponListSubscriber(this)).also(::addRxStack)
    }

    /**
     * 发送直播间优惠券
     *
     */
    fun sendLivingCouponById(id: Long) {
        view.load()
        // The detail request is sent with the coupon id. LivingCouponMapper discards its list and
        // replaces it with the pair (liveId, coupon id).
        LiveService.apiManager2.getLivingDetail(id).map(ListResultMapper<LiveDetailVO>())
                .map(LivingCouponMapper(this, id))
                .map(LivingCouponTransform)
                .observeOn(Schedulers.io())
                .doOnNext(LivingCouponNext(id))
                .map(ListResultMapper<CouponVo>())
                .subscribeWith(SendCouponSubscriber(this))
                .also(::addRxStack)
    }

    /**
     *检测问卷的有效期
     */
    fun checkQuestionnaireDialog(info: QuestionnaireInfoVo?) {
        // Only a questionnaire whose time window contains the present moment (diff 0) goes on to
        // the detail request. Before or after the window, the method returns without one.
        val diff = DateUtil.compareDate(info?.validStartTime, info?.validEndTime)
        if (diff != 0) return
        // The request is made only for non-null info, and the same object is given to the
        // subscriber for the view.
        info?.also {
            LiveService.apiManager2.getLivingDetail(it.id).map(ListResultMapper<LiveDetailVO>())
                    .subscribeWith(CheckQuestionnaireSubscriber(it, this, it)).also(::addRxStack)
        }
    }

    /** The course of the room, which the coupon messages it sends belong to. */
    var courseId = 0L

    private fun addRxStack(disposable: Disposable) = addDisposable(disposable)

    class RankListSubscriber(private val p: CourseLivingManagePresenter, private val page: Int) : ToastObserver<List<LiveRankVO>>() {
        override fun onNext(t: List<LiveRankVO>) = p.view.onRankList(page, t)
    }

    class LiveUserVoSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<List<ChatUserVO>>() {
        override fun onNext(t: List<ChatUserVO>) {
            // Only the first user of the list reaches the view; an empty list calls nothing.
            t.firstOrNull()?.let { p.view.onLiveUser(it) }
        }
    }

    class CoursePeopleSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<List<LiveAudienceVo>>() {
        override fun onNext(t: List<LiveAudienceVo>) = p.view.onLivePeople(t)
    }

    class CheckQuestionSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<Boolean>() {
        override fun onNext(t: Boolean) = p.view.onQuestionChecked(t)
    }

    class ChangeUserStatusSubscriber(private val p: CourseLivingManagePresenter, private val user: LiveBanUserVo, private val status: Int) : ToastObserver<Boolean>() {
        override fun onNext(t: Boolean) = p.view.onUserStatusChanged(user, status)
    }

    class OutUserSubscriber(private val p: CourseLivingManagePresenter, private val type: Int, private val page: Int) : ToastObserver<List<LiveBanUserVo>>() {
        /**
         * Users who left are passed on with banStatus 2 and banned users below with 1. Online and
         * total users keep ChatUserVO's default banStatus.
         */
        override fun onNext(t: List<LiveBanUserVo>) = p.view.onUserList(type, page, t.map { ChatUserVO(it.id, it.nickname, banStatus = 2) })
    }

    class BanUserListSubscriber(private val p: CourseLivingManagePresenter, private val type: Int, private val page: Int) : ToastObserver<List<LiveBanUserVo>>() {
        override fun onNext(t: List<LiveBanUserVo>) = p.view.onUserList(type, page, t.map { ChatUserVO(it.id, it.nickname, banStatus = 1) })
    }

    class OnlineLiveLogSubscriber(private val p: CourseLivingManagePresenter, private val type: Int, private val page: Int) : ToastObserver<List<LiveAudUserVo>>() {
        override fun onNext(t: List<LiveAudUserVo>) = p.view.onUserList(type, page, t.map { ChatUserVO(it.uid, it.nickname) })
    }

    class TotalLiveLogSubscriber(private val p: CourseLivingManagePresenter, private val type: Int, private val page: Int) : ToastObserver<List<LiveTotalUser>>() {
        override fun onNext(t: List<LiveTotalUser>) = p.view.onUserList(type, page, t.map { ChatUserVO(it.uid, it.nickname) })
    }

    class CountQuestionnaireSubscriber(private val p: CourseLivingManagePresenter) : BaseObserver<Long>() {
        override fun onNext(t: Long) = p.view.onQuestionnaireTick(t)
    }

    class SetLiveStatusSubscriber(private val p: CourseLivingManagePresenter, private val status: Int) : ToastObserver<Boolean>() {
        override fun onNext(t: Boolean) = p.view.onLiveStatusSet(status)
    }

    class SendQuestionnaireSubscriber(private val p: CourseLivingManagePresenter, private val page: Int) : ToastObserver<List<QuestionnaireInfoVo>>() {
        override fun onNext(t: List<QuestionnaireInfoVo>) = p.view.onSendQuestionnaireList(page, t)
    }

    class QuestionnaireSentSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<List<QuestionnaireInfoVo>>() {
        override fun onNext(t: List<QuestionnaireInfoVo>) = p.view.onQuestionnaireSent(t)
    }

    class QueryIsRankSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<Boolean>() {
        override fun onNext(t: Boolean) = p.view.onIsRank(t)
    }

    /** Only failures of the connection are tried again. */
    object HistoryQuestionnaireRetry : Predicate<Throwable> {
        override fun test(t: Throwable) = t !is ApiException
    }

    class HistoryQuestionnaireSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<List<HistoryQuestionnaireVo>>() {
        override fun onNext(t: List<HistoryQuestionnaireVo>) = p.view.onHistoryQuestionnaires(t)
    }

    class LivingCouponListSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<List<CouponVo>>() {
        override fun onNext(t: List<CouponVo>) = p.view.onLivingCoupons(t)
    }

    /** The room and the coupon to send in it. */
    class LivingCouponMapper(private val p: CourseLivingManagePresenter, private val id: Long) : Function<List<LiveDetailVO>, Pair<Long, Long>> {
        /**
         * The detail list t is not read. LivingCouponTransform takes the pair's first as the room
         * and its second as the coupon id.
         */
        override fun apply(t: List<LiveDetailVO>) = p.liveId to id
    }

    /** The room's coupons, keeping only the one to send: none when it is not the room's. */
    object LivingCouponTransform : Function<Pair<Long, Long>, ObjectDTO<List<CouponVo>>> {
        override fun apply(t: Pair<Long, Long>): ObjectDTO<List<CouponVo>> {
            // Blocks until the room's full coupon list arrives, then keeps the entries whose id
            // matches. With coupons 5 and 7 and t.second 7, only coupon 7 is kept; with t.second
            // 9, nothing is.
            val all = LiveService.apiManager2.getLivingCouponList(t.first).blockingFirst()
            val mine = all.data?.filter { it.id == t.second }
            // With no match, a successful answer (errno 0) becomes errno -1, so LivingCouponNext
            // skips the send. A failed answer keeps its own errno, with its errmsg or, when that
            // is null, the fixed message. A match yields a DTO built with data only.
            return if (mine.isNullOrEmpty()) ObjectDTO(if (all.errno == 0) -1 else all.errno, all.errmsg ?: "该优惠券不属于本直播间") else ObjectDTO(data = mine)
        }
    }

    /** The coupon goes out as a message of the room (type 3), which viewers tap to receive it. */
    inner class LivingCouponNext(private val id: Long) : Consumer<ObjectDTO<List<CouponVo>>> {
        override fun accept(t: ObjectDTO<List<CouponVo>>) {
            // The DTO moves on to ListResultMapper whether or not the message was sent.
            if (t.errno == 0) {
                // As an inner class, it reads the presenter's current courseId and liveId. The
                // coupon id goes as the message text, and blockingFirst waits for the answer on
                // the io thread before the DTO moves on.
                LiveService.apiManager2.sendComment(courseId, liveId, "$id", 3, null, null, false).blockingFirst()
            }
        }
    }

    /** Runs on an io thread: the view hears of it on the main thread. */
    class SendCouponSubscriber(private val p: CourseLivingManagePresenter) : ToastObserver<List<CouponVo>>() {
        override fun onNext(t: List<CouponVo>) {
            // The list arrives on the io thread set by observeOn, so the view call is posted to
            // the main thread.
            AndroidSchedulers.mainThread().scheduleDirect { p.view.onCouponSent(t) }
        }

        override fun onError(e: Throwable) {
            // The base error handling is posted to the main thread in the same way.
            AndroidSchedulers.mainThread().scheduleDirect { super.onError(e) }
        }
    }

    class CheckQuestionnaireSubscriber(private val info: QuestionnaireInfoVo, private val p: CourseLivingManagePresenter, checked: QuestionnaireInfoVo) : ToastObserver<List<LiveDetailVO>>() {
        override fun onNext(t: List<LiveDetailVO>) = p.view.onQuestionnaireChecked(info)
    }
}

/** 0 while now lies between the two times, -1 before the first, 1 after the second. */
private fun DateUtil.compareDate(start: String?, end: String?): Int {
    val now = System.currentTimeMillis()
    return when {
        // Both comparisons are strict, so a time equal to either end gives 0. Worked example:
        // start 10:00 and end 11:00 give -1 at 9:00, 0 at 10:30 and 1 at 12:00. The start is
        // tested first.
        now < parseTime(start) -> -1
        now > parseTime(end) -> 1
        else -> 0
    }
}
