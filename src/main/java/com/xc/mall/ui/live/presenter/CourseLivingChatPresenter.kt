/*
 * Runs a course's live chat. It opens a WebSocket whose events go to ChatSocketListener, and it
 * loads, posts and deletes comments through LiveApiService. It also drives a one-second heartbeat
 * ticker. The heartbeat counters are internal so observers in this package can reach them. The
 * socket is closed when the presenter is destroyed.
 */
package com.xc.mall.ui.live.presenter

import app.ui.common.LogUtil
import com.xc.mall.api.LiveApiService
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.live.contract.CourseLivingChatView
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.util.concurrent.TimeUnit

class CourseLivingChatPresenter(val view: CourseLivingChatView) : XCPresenter() {

    internal var webSocket: WebSocket? = null
    private var client: OkHttpClient? = null

    /**
     * 当前心跳第几秒
     */
    internal var curCount = 0L

    /**
     * 总心跳总间隔
     */
    internal var totalInterval = 0L

    /**
     * 心跳间隔
     */
    internal var heartInterval = 20L

    internal val interval get() = heartInterval

    override fun onDestroy() {
        // 4099 lies in the WebSocket close-code range reserved for applications.
        webSocket?.close(4099, "OnDestroy")
        super.onDestroy()
    }

    fun connectLiveChat(id: Long) {
        val server = System.getProperty("mall.server")
        val request = Request.Builder()
                .url(if (server == null) "wss://live-chat.example/ws/live/$id" else server.replaceFirst("http", "ws") + "ws/live/$id")
                .build()

        // A new client is built on every call, replacing the previous reference.
        client = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build()

        this.client?.newWebSocket(request, ChatSocketListener(this))
    }

    fun countHeart() {
        // Each call starts another independent ticker that emits to HeartbeatObserver every
        // second.
        addDisposable(Observable.interval(
                1, TimeUnit.SECONDS
        ).subscribeWith(HeartbeatObserver(this)))
    }

    /**
     * 获取直播间聊天记录
     */
    fun getLivingHistory(courseId: Long?, targetId: Long?) {
        // Null ids are logged and skipped without sending a request.
        if (courseId == null || targetId == null) {
            LogUtil.debug("getLivingHistory empty")
            return
        }
        addDisposable(LiveApiService.instance.getLivingHistory(courseId, targetId, 1, 20)
                .compose(ObjectDtoTransformer())
                .subscribeWith(CommentsObserver(this, targetId)))
    }

    fun addLivingComment(courseId: Long?, targetId: Long?, content: String?) {
        // Blank content, such as spaces only, is rejected the same way as missing ids.
        if (courseId == null || targetId == null || content.isNullOrBlank()) {
            LogUtil.debug("addLivingHistory empty")
            return
        }
        // The result goes to SilentDtoObserver, which shows no loading state.
        addDisposable(LiveApiService.instance.addLivingHistory(courseId, targetId, content)
                .compose(BaseDtoTransformer())
                .subscribeWith(SilentDtoObserver()))

    }

    fun delLivingComment(courseId: Long?, targetId: Long?, commentId: Long?) {
        if (courseId == null || targetId == null || commentId == null) {
            LogUtil.debug("delLivingHistory empty")
            return
        }
        addDisposable(LiveApiService.instance.delLivingHistory(courseId, targetId, commentId)
                .compose(BaseDtoTransformer())
                .subscribeWith(ReadStatusObserver(this, commentId)))
    }

    /**
     * Same as countHeart, and loadLivingHistory below likewise forwards to getLivingHistory.
     */
    fun startHeartbeat() = countHeart()

    fun loadLivingHistory(courseId: Long?, targetId: Long?) = getLivingHistory(courseId, targetId)
}
