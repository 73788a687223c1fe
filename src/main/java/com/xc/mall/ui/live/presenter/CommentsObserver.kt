/*
 * Handles a room's initial comment list. On success or error it opens the chat socket and starts
 * the heartbeat, then fills the view with the comments or an empty list.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.data.response.ToastObserver

class CommentsObserver(val presenter: CourseLivingChatPresenter, val roomId: Long) : ToastObserver<MutableList<LivingComment>>() {

    override fun onNext(t: MutableList<LivingComment>) {
        presenter.connectLiveChat(roomId)
        presenter.startHeartbeat()
        presenter.view.setItemList(t)
    }

    override fun onError(e: Throwable) {
        presenter.connectLiveChat(roomId)
        presenter.startHeartbeat()
        presenter.view.setItemList(emptyList())
    }

}
