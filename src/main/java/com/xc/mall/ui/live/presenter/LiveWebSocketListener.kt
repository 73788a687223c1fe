/*
 * Handles the host's chat socket events and keeps the presenter's socket state current: the open
 * socket, the count of failures and the heartbeat tick counter. Parsed messages are sent to the
 * push view by type, on the main thread.
 */
package com.xc.mall.ui.live.presenter

import android.os.Handler
import android.os.Looper
import app.ui.common.LogUtil
import app.ui.common.MoshiUtil
import com.squareup.moshi.Types
import com.xc.mall.bean.custome.LivingCommentDTO
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The host's end of the live chat: new and deleted messages and the viewer count reach the push
 * screen on the main thread; a dropped socket is opened again (up to five times).
 */
class LiveWebSocketListener(private val presenter: LivingPushPresenter, private val liveId: Long) : WebSocketListener() {
    private val main = Handler(Looper.getMainLooper())

    override fun onOpen(webSocket: WebSocket, response: Response) {
        presenter.webSocket = webSocket
        // Because this is reset on open, retryConnect counts only the failures since the last
        // connection that worked.
        presenter.retryConnect = 0
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Any incoming text resets the counter that HeartbeatMapper raises. A heartbeat therefore
        // goes out only after maxInterval quiet ticks.
        presenter.heartInterval = 0
        val message = try {
            MoshiUtil.fromJson<LivingCommentDTO>(text, Types.newParameterizedType(LivingCommentDTO::class.java))
        } catch (e: Exception) {
            LogUtil.debug("socket transform error  $text")
            null
        } ?: return
        // Types other than 1, 2 and 3 are dropped, and so is a message that lacks its field.
        main.post {
            when (message.type) {
                1 -> message.comment?.let { presenter.view.onLiveComment(it) }
                2 -> message.deleteId?.let { presenter.view.onCommentRemove(it) }
                3 -> message.onlineCount?.let { presenter.view.onLineCount(it) }
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtil.debug("socket failed   ${t.localizedMessage}")
        presenter.webSocket = null
        // The socket stays null until the reconnect, so the heartbeat send is skipped until then.
        presenter.retryConnect++
        main.postDelayed({ presenter.connectLiveChat(liveId) }, 2000)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // The identity check stops a late close of an old socket from clearing a newer one.
        if (presenter.webSocket === webSocket) presenter.webSocket = null
    }
}
