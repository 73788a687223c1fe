/*
 * Drives a repeating progress tick for playback screens. scheduleTimeUpdate starts an interval,
 * PlayTickFilter drops ticks unless countable and resumed, and PlayTickObserver calls
 * countProgress on the main thread. The ON_START and ON_STOP handlers toggle resumed, but only
 * once the presenter is added as a lifecycle observer.
 */
package com.xc.mall.ui.base.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class XCPlayPresenter : XCPresenter() {

    var resumed = false
        private set

    var countable = true
        private set

    private var disposable: Disposable? = null

    /**
     * Pauses ticks without disposing the interval; scheduleTimeUpdate turns them back on.
     */
    fun stopCountable() {
        this.countable = false
    }

    abstract fun countProgress()

    open fun scheduleTimeUpdate() {
        countable = true
        // If a live subscription exists, a repeat call only re-enables countable, so at most one
        // interval runs.
        if (disposable?.isDisposed == false) return
        // Emits first after 500 ms, then every 1000 ms, on RxJava's computation scheduler, where
        // the filter also runs.
        val d = Observable.interval(500, 1000, TimeUnit.MILLISECONDS)
            .filter(PlayTickFilter(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(PlayTickObserver(this))
        disposable = d
        addDisposable(d)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        this.resumed = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        this.resumed = false
    }
}
