/*
 * Listens on the live-chat WebSocket for a CourseLivingChatPresenter. On open it stores the socket
 * on the presenter. Opening and every incoming message move the heartbeat deadline (totalInterval)
 * to curCount plus interval, which HeartbeatObserver compares with its ticks. Each text message is
 * parsed as a LivingCommentDTO and passed on the main thread to a LiveMessageObserver. Closing and
 * failure are only logged.
 */
package com.xc.mall.ui.live.presenter

import com.squareup.moshi.Types
import app.ui.common.MoshiUtil
import app.ui.common.LogUtil.debug
import com.xc.mall.bean.custome.LivingCommentDTO
import com.xc.mall.data.response.ToastObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class ChatSocketListener(internal val presenter: CourseLivingChatPresenter) : WebSocketListener() {

    override fun onOpen(socket: WebSocket, response: Response) {
        // Schedules the next heartbeat interval ticks from the current tick; for example, curCount
        // 12 and interval 30 give 42.
        presenter.totalInterval = presenter.interval + presenter.curCount
        presenter.webSocket = socket
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        debug("socket reasoning  $reason    code $code")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        debug("socket message   $text ")
        // Any server message counts as activity, so the heartbeat deadline is pushed back the same
        // way.
        presenter.totalInterval = presenter.interval + presenter.curCount
        val comment = try {
            // Malformed text is logged and yields null, so the message is dropped.
            val type = Types.newParameterizedType(LivingCommentDTO::class.java)
            MoshiUtil.fromJson<LivingCommentDTO>(text, type)
        } catch (e: Exception) {
            debug("socket transform error  " + text);
            null
        }
        comment?.also {
            val observer = object : ToastObserver<LivingCommentDTO>() {
                override fun onNext(t: LivingCommentDTO) {
                    // A new LiveMessageObserver is built for each message and given this listener
                    // and the socket.
                    LiveMessageObserver(this@ChatSocketListener, webSocket).onNext(t)
                }
            }
            // Deliver the parsed comment on the main thread
            Observable.just(it).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
            // Hands the observer to the presenter's addDisposable so it is tracked with the
            // presenter's other subscriptions.
            presenter.addDisposable(observer)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        debug("socket reason  end $reason    code $code")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        debug("socket failed   ${t.localizedMessage}")
    }

}
