package com.xc.mall.ui.live.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.xc.mall.api.LiveService
import com.xc.mall.rx.mapper.ListResultMapper
import com.xc.mall.data.response.ObjectFunction as PostParams
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.LivingPushView
import framework.net.base.config.Url
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.util.concurrent.TimeUnit

class LivingPushPresenter(val view: LivingPushView): XCPresenter() {

    private var client: OkHttpClient? = null
    private var request: Request? = null
    private var countDisposable: Disposable? = null
    internal var webSocket: WebSocket? = null

    internal var liveId: Long? = null
    /**
     * The JvmName overrides rename this property's generated getter and setter, so they do not
     * clash on the JVM with the explicit getStartMsgId and setStartMsgId functions below, which
     * would otherwise have the same signatures.
     */
    @get:JvmName("startMsgIdValue") @set:JvmName("startMsgIdAssign") var startMsgId: Long? = null
    internal var heartInterval: Long = 0L
    internal var maxInterval = 40
    internal val closeCode = 4099
    internal val heartbeatType = "HEART"
    internal var retryConnect = 0
    var hasMoreMsg = true


    companion object {
        val defaultFlag = 0
        var initialFlag = 1
    }

    override fun onDestroy() {
        // Disposing the pending timer first means no further tick runs after the presenter is
        // destroyed.
        if (countDisposable != null) {
            countDisposable!!.dispose()
        }
        // The socket, if one is held, is closed with closeCode (4099) and no reason text.
        webSocket?.close(closeCode, null)
        super.onDestroy()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        countHeartAndMsg()
    }

    /**
     * Schedules one 500 ms timer whose tick is mapped by HeartbeatMapper and delivered to
     * PushHeartbeatObserver on the main thread, so ticks form a chain rather than a fixed
     * interval.
     */
    private fun countHeartAndMsg() {
        // While a timer is still live this returns early, so repeated ON_RESUME events do not
        // stack timers.
        if (countDisposable != null && !countDisposable!!.isDisposed) return
        countDisposable?.dispose()
        countDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .map(HeartbeatMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(PushHeartbeatObserver(this))
    }

    /**
     * 获取直播的聊天记录
     */
    fun getCourseLive(pid: Long) {
        val startId = startMsgId
        // startMsgId is read when the request is built, and null is passed through unchanged.
        bindToLifeCycle(LiveService.ApiManager.getInstance()
                .getLiveMsgList(pid, startId)
                .map(ListResultMapper<LivingComment>())
                .retry(3, CourseRetryPredicate)
                .subscribeWith(CourseLiveObserver(this)))
    }

    fun loadData(liveId: Long) {
        view.show()
        // Any error is retried up to three times before it reaches LiveInfoObserver.
        bindToLifeCycle(LiveService.ApiManager.getInstance().getLiveInfo(liveId)
                .retry(3)
                .map(PostParams<CourseLive>())
                .subscribeWith(LiveInfoObserver(this)))
    }

    fun connectLiveChat(id: Long) {
        liveId = id
        // The request and client are built on the first call and reused by later reconnects.
        if (request == null) request = Request.Builder().url("${Url.ws_url()}live/$id").build()
        if (client == null) client = OkHttpClient()
        // After five counted attempts, no new socket is opened.
        if (retryConnect >= 5) return
        client?.newWebSocket(request!!, LiveWebSocketListener(this, id))
    }

    fun changeLiveStatus(liveId: Long?, newStatus: Int, flag: Int = defaultFlag) {
        // With no live id, no status request is made.
        if (liveId == null) return
        bindToLifeCycle(LiveService.ApiManager.getInstance()
                .updateLiveStatus(liveId, newStatus)
                .retry(5)
                .map(PostParams<CourseLive>())
                .subscribeWith(LiveStatusObserver(this, newStatus, flag)))
    }

    private fun bindToLifeCycle(disposable: Disposable) = addDisposable(disposable)

    /** The tick has run: the next one is scheduled. */
    internal fun nextTick() {
        // Disposing the finished timer lets the guard in countHeartAndMsg pass, so the next 500 ms
        // tick is scheduled.
        countDisposable?.dispose()
        countHeartAndMsg()
    }

    fun getStartMsgId() = startMsgId

    fun setStartMsgId(id: Long?) {
        startMsgId = id
    }
}
