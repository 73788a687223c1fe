package com.xc.mall.ui.live.presenter

import com.xc.common.util.LogUtils
import com.xc.mall.api.LiveService
import com.xc.mall.rx.mapper.ListResultMapper
import com.xc.mall.rx.mapper.PostParams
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
    private var loadingHost = false
    private var loadingQuestion = false

    /**
     *根据id获取老师列表
     */
    fun getHostList(startId: Long? = null) {
        // A second call made while this flag is set returns without a request, so overlapping host
        // loads never start.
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
        // Ask-only mode fetches 4 items per page and the full list 20. The subscriber gets onlyAsk
        // to tell the two apart.
        val subscriber: Observable<List<CommendQuestionVO>> = LiveService.apiManager2.getCommendQuestionList(liveId, startId, onlyAsk, pageSize = if (onlyAsk) 4 else 20).map(ListResultMapper<CommendQuestionVO>())
        subscriber.subscribeWith(QuestionSubscriber(this, onlyAsk)).also(::addRxStack)
    }

    /**
     * 标记讲座浏览记录
     */
    fun saveListRecord(list: List<UserLiveVoiceStatus>) {
        // The mapper runs on an io thread, and the success or error callback runs on the main
        // thread.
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
        // All three ids are needed for the delete. If any is null, the call only logs and sends
        // nothing.
        if (courseId == null || targetId == null || commentId == null) {
            LogUtils.e("delLivingHistory empty")
            return
        }
        val subscriber: Observable<PostParams> = LiveService.apiManager2.delLivingAsk(courseId, targetId, commentId).map(PostParams())
        subscriber.subscribeWith(CommentSubscriber()).also(::addRxStack)
    }
}
