package com.xc.mall.media

import com.xc.mall.data.response.ToastObserver

class PlaybackEndListener(private  val service: MusicService): ToastObserver<Long>() {
    /**
     * Each emitted value calls updateProgress with false; the value itself is unused.
     */
    override fun onNext(value: Long) {
        service.updateProgress(false)
    }

    override fun onError(e: Throwable) {

    }
}
