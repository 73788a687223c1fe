/*
 * Consumes heartbeat timer ticks and records each one as curCount. When a tick equals
 * totalInterval, it sends "HEART" and schedules the next deadline.
 */
package com.xc.mall.ui.live.presenter

import app.ui.common.LogUtil.debug
import com.xc.mall.data.response.ToastObserver

class HeartbeatObserver(val presenter: CourseLivingChatPresenter) : ToastObserver<Long>() {

    override fun onNext(t: Long) {
        presenter.curCount = t
        // Send a heartbeat once the tick reaches the scheduled time
        if (t == presenter.totalInterval) {
            debug("send socket")
            // For example, interval 30 at tick 42 sets the next send for tick 72.
            presenter.totalInterval = presenter.interval + presenter.curCount
            // Nothing is sent while no socket has been stored.
            presenter.webSocket?.send("HEART")
        }
    }

    override fun onError(e: Throwable) {
        debug("socket   come on baby  ${e.localizedMessage}")
    }
}
