package com.xc.mall.ui.live.presenter

import io.reactivex.functions.Function

/**
 * One half-second tick of the push screen: every maxInterval ticks a heartbeat goes over the chat
 * socket, so the server keeps the host's socket open.
 */
class HeartbeatMapper(private val presenter: LivingPushPresenter) : Function<Long, Long> {
    override fun apply(t: Long): Long {
        presenter.heartInterval++
        if (presenter.heartInterval >= presenter.maxInterval) {
            presenter.heartInterval = 0
            presenter.webSocket?.send(presenter.heartbeatType)
        }
        return presenter.heartInterval
    }
}
