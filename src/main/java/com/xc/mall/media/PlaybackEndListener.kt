package com.xc.mall.media

import com.xc.mall.data.response.ToastObserver

class PlaybackEndListener(private  val service: MusicService): ToastObserver<Long>() {
    /**
     * Each emitted value calls updateProgressFor with false; the value itself is unused.
     */
    override fun a(value: Long) {
        service.updateProgressFor(false)
    }

    override fun a(e: Throwable) {

    }
}
