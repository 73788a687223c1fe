/*
 * Manages a live-course screen: it watches network connectivity, runs a once-a-second retry timer
 * while started, and reports entry to and exit from a live room. Connectivity and entry results go
 * to observers given this presenter. The retry timer is held apart from the shared disposables and
 * is disposed separately.
 */
package com.xc.mall.ui.live.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.xc.mall.api.LiveApiService
import com.xc.mall.api.reportProgress
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CourseLivingPresenter(val view: CourseLivingView) : XCPresenter() {

    private var timerRetry: Disposable? = null

    fun observableNetWork() {
        addDisposable(ReactiveNetwork.observeNetworkConnectivity(view.getViewContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(TodoListObserver(this)))
    }

    fun startIntervalRetry() {
        // A running timer is kept, so repeated onStart calls do not stack timers. A stopped timer
        // is discarded and replaced.
        if (timerRetry != null && !timerRetry!!.isDisposed) {
            return
        } else {
            timerRetry?.dispose()
        }
        // The first tick comes after one second and then every second after that, handled on the
        // main thread.
        timerRetry = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(TimeObserver(this))
    }

    fun stopRetryInterval() {
        timerRetry?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // timerRetry is not registered with addDisposable, so it needs its own dispose here.
        timerRetry?.dispose()
    }

    /**
     * Runs only if this presenter is added as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startIntervalRetry()
    }

    /**
     * 进入直播间
     */
    fun enterLive(liveId: Long?) {
        liveId ?: return
        addDisposable(LiveApiService.instance.enterLive(liveId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(CourseLivingCountObserver(this)))
    }

    internal var logId = 0

    fun exitLive(liveId: Long?) {
        liveId ?: return
        // Sends the current logId, which stays 0 until something assigns it.
        reportProgress(liveId, logId)
    }


    fun observeNetwork() = observableNetWork()
}
