/*
 * Loads the teachers and the question list of one live room from the server, and reads and writes
 * which voice messages of that room were listened to in the local database. Each public method
 * builds an RxJava chain and hands its subscription to the base presenter through addRxStack.
 * Results reach the view through the nested subscribers and consumers. Two flags, one for teachers
 * and one for questions, let only one request of each kind run at a time: each is set before
 * subscribing and cleared by its subscriber in onNext or onError.
 */
package com.xc.mall.ui.live.presenter

import app.ui.common.LogUtil as LogUtils
import com.xc.mall.api.LiveService
import com.xc.mall.rx.mapper.ListResultMapper
import com.xc.mall.data.response.ObjectFunction as PostParams
import com.xc.mall.bean.entity.CommendQuestionVO
import com.xc.mall.bean.entity.HostVO
import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.db.AppDatabase
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import user.session.UserSession
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingHostView
import com.xc.xclib.db.live.UserLiveVoiceStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Live详情-老师信息显示
 *
 */
class CourseLivingHostPresenter(val liveId: Long, val view: CourseLivingHostView) : XCPresenter() {
    /**
     * True from the moment getHostList subscribes until HostSubscriber gets a list or an error.
     * While it is true, further getHostList calls return at once, whatever startId they pass.
     */
    private var loadingHost = false
    /**
     * Same guard for getQuestionList, cleared by QuestionSubscriber. The asks-only list and the
     * full list share it, so a request of one kind blocks the other until it finishes.
     */
    private var loadingQuestion = false

    /**
     *根据id获取老师列表
     */
    fun getHostList(startId: Long? = null) {
        if (loadingHost) return
        loadingHost = true
        val subscriber: Observable<List<HostVO>> = LiveService.apiManager2.getTeacherListByLiveId(liveId, startId).map(ListResultMapper<HostVO>())
        subscriber.subscribeWith(HostSubscriber(this)).also(::addRxStack)
    }

    /**
     * 按游标id获取直播问答列表
     */
    fun getQuestionList(startId: Long? = null, onlyAsk: Boolean) {
        if (loadingQuestion) return
        loadingQuestion = true
        // A list of asks only is fetched 4 at a time and the full list 20 at a time. startId is
        // the cursor the page starts from, and null asks for the first page.
        val subscriber: Observable<List<CommendQuestionVO>> = LiveService.apiManager2.getCommendQuestionList(liveId, startId, onlyAsk, pageSize = if (onlyAsk) 4 else 20).map(ListResultMapper<CommendQuestionVO>())
        subscriber.subscribeWith(QuestionSubscriber(this, onlyAsk)).also(::addRxStack)
    }

    /**
     * 标记讲座浏览记录
     */
    fun saveListRecord(list: List<UserLiveVoiceStatus>) {
        // The database insert runs on an io thread and the result comes back on the main thread.
        // There success is ignored and an error is only logged.
        Observable.just(liveId)
                .subscribeOn(Schedulers.io())
                .map(SaveRecordMapper(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveRecordSuccess, SaveRecordError).also(::addRxStack)

    }

    /**
     * 在io线程按liveId读取本地数据，回到主线程处理结果
     */
    fun getListenList() {
        Observable.just(liveId)
                .subscribeOn(Schedulers.io())
                .map(ListenListMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListenListSuccess(this), ListenListError(this)).also(::addRxStack)
    }

    /**
     * 删除直播评论
     */
    fun delLivingComment(courseId: Long? = null, targetId: Long? = null, commentId: Long? = null) {
        // All three ids are required; if any is null, no request is sent and only an error line is
        // logged.
        if (courseId == null || targetId == null || commentId == null) {
            LogUtils.error("delLivingHistory empty")
            return
        }
        val subscriber: Observable<Boolean> = LiveService.apiManager2.delLivingAsk(courseId, targetId, commentId).map(PostParams())
        subscriber.subscribeWith(CommentSubscriber()).also(::addRxStack)
    }

    private fun addRxStack(disposable: Disposable) = addDisposable(disposable)

    class HostSubscriber(private val presenter: CourseLivingHostPresenter) : ToastObserver<List<HostVO>>() {
        override fun onNext(t: List<HostVO>) {
            super.onNext(t)
            // The flag is cleared before the view is told, so a getHostList call made from inside
            // onHostList for the next page is not dropped.
            presenter.loadingHost = false
            presenter.view.onHostList(t)
        }

        override fun onError(e: Throwable) {
            presenter.loadingHost = false
            super.onError(e)
        }
    }

    class QuestionSubscriber(private val presenter: CourseLivingHostPresenter, private val onlyAsk: Boolean) : ToastObserver<List<CommendQuestionVO>>() {
        override fun onNext(t: List<CommendQuestionVO>) {
            super.onNext(t)
            presenter.loadingQuestion = false
            // onlyAsk travels with the subscriber so the view knows which of the two lists this
            // page belongs to.
            presenter.view.onQuestionList(t, onlyAsk)
        }

        override fun onError(e: Throwable) {
            presenter.loadingQuestion = false
            super.onError(e)
        }
    }

    /** Stores the voice messages listened to in the room (the emitted liveId only starts the chain). */
    class SaveRecordMapper(private val list: List<UserLiveVoiceStatus>) : Function<Long, Boolean> {
        override fun apply(liveId: Long): Boolean {
            AppDatabase.instance.getLiveVoiceStatusDao().insert(list)
            return true
        }
    }

    object SaveRecordSuccess : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    object SaveRecordError : Consumer<Throwable> {
        override fun accept(t: Throwable) = LogUtils.error("saveListRecord", t = t)
    }

    /** The signed-in user's listened voice messages of the room. */
    object ListenListMapper : Function<Long, List<UserLiveVoiceStatus>> {
        override fun apply(liveId: Long): List<UserLiveVoiceStatus> =
            AppDatabase.instance.getLiveVoiceStatusDao().getListened(liveId, UserSession.user?.uid ?: 0L)
    }

    class ListenListSuccess(private val presenter: CourseLivingHostPresenter) : Consumer<List<UserLiveVoiceStatus>> {
        override fun accept(t: List<UserLiveVoiceStatus>) = presenter.view.onListenList(t)
    }

    /** Nothing read counts as nothing listened to. */
    class ListenListError(private val presenter: CourseLivingHostPresenter) : Consumer<Throwable> {
        override fun accept(t: Throwable) = presenter.view.onListenList(emptyList())
    }

    class CommentSubscriber : ToastObserver<Boolean>()
}
