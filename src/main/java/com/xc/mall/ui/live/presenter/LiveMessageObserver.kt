/*
 * Applies one parsed live-chat message to the chat view by type: 1 adds a comment, 2 removes one
 * by id, and 3 updates the online count. Other types and missing payloads are ignored.
 */
package com.xc.mall.ui.live.presenter

import app.ui.common.TimeUtil
import com.xc.mall.bean.custome.LivingCommentDTO
import com.xc.mall.data.response.ToastObserver
import okhttp3.WebSocket

class LiveMessageObserver(
        private val listener: ChatSocketListener,
        private val captured: WebSocket
) : ToastObserver<LivingCommentDTO>() {

    override fun onNext(t: LivingCommentDTO) {

        when (t.type) {
            1 -> {
                t.comment?.run {
                    // The comment's createdAt is replaced with the local receive time before it is
                    // shown.
                    listener.presenter.view.addComment(this.apply { createdAt = TimeUtil.formatTime(System.currentTimeMillis()) }, true)
                }
            }
            2 -> {
                t.deleteId?.run {
                    listener.presenter.view.removeComment(this, true)
                }
            }
            3 -> {
                t.onlineCount?.run {
                    listener.presenter.view.updateOnlineCount(this)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        // Errors on incoming chat messages are ignored.
    }

}
