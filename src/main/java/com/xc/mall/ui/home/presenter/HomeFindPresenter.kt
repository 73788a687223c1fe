/*
 * Drives the home discovery screen. The paged goods feed comes from RefreshLoadPresenter, and the
 * banner, navigation, module and forecast sections are each loaded by their own observer. The
 * presenter also fetches the default search text, runs a pausable one-second forecast ticker and
 * refreshes after a delay when media changes. Every request except the ticker goes through
 * addDisposable; the ticker is kept in timerDisposable and ended by stopForecast or onDestroy.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.api.GoodService
import com.xc.mall.api.HomeService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.HomeFindView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HomeFindPresenter(val view: HomeFindView) : RefreshLoadPresenter() {

    /**
     * Gate read by the ticker's filter: while it is false, ticks are dropped but the interval
     * keeps running, so pausing and resuming reuse one subscription.
     */
    private var timerFlag = true

    /**
     * Ticker subscription; when it is null or disposed, countForecast has to start a new interval.
     */
    private var timerDisposable: Disposable? = null

    // Set by the feed observer after each page; read by hasMore()
    internal var realSize: Int = 0

    /**
     * Each page goes through ObjectDtoTransformer, and GoodListObserver handles the result and
     * sets realSize.
     */
    override fun loadData() {
        val observer = GoodListObserver(this)
        GoodService.instance.getFindList(getPage(), getPageSize())
            .compose(ObjectDtoTransformer())
            .subscribe(observer)
        addDisposable(observer)
    }

    override fun hasMore(list: List<*>?): Boolean {
        // Ignores the list and uses realSize instead: a page of 10 or more reports more, and a
        // page of 9 reports none.
        return realSize >= 10
    }

    /**
     * Banner and navigation are requested before super.onRefresh, and module and forecast after
     * it. Each call only subscribes and returns, so these requests do not wait on one another.
     */
    override fun onRefresh() {
        loadBanner()
        loadNav()
        super.onRefresh()
        loadModule()
        loadForecast()
    }

    fun getSettingDefault() {
        val observer = HomeSearchDefaultObserver(this)
        CommonService.instance.getSearchDefault()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun loadNav() {
        val observer = HomeNavObserver(this)
        HomeService.instance.getNavList()
            .compose(ObjectDtoTransformer())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun loadModule() {
        val observer = ModuleObserver(this)
        HomeService.instance.getMainModule()
            .compose(ObjectDtoTransformer())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun loadForecast() {
        val observer = ForecastObserver(this)
        HomeService.instance.getForecastList()
            .compose(ObjectDtoTransformer())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun loadBanner() {
        val observer = BannerObserver(this)
        HomeService.instance.getBannerList()
            .compose(ObjectDtoTransformer())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun countForecast() {
        // Starts an interval only when none is live; otherwise it just sets the gate back to true,
        // so repeated calls never stack tickers.
        if (timerDisposable == null || timerDisposable!!.isDisposed) {
            timerFlag = true
            val observer = HomeFindCountObserver(this)
            // Emits 0, 1, 2 and so on, one value per second, and moves delivery to the main thread
            // before the gate is checked.
            Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { timerFlag }
                .subscribe(observer)
            // Kept outside addDisposable so that stopForecast can end only the ticker.
            timerDisposable = observer
        } else {
            timerFlag = true
        }
    }

    fun pauseForecast() {
        timerFlag = false
    }

    fun stopForecast() {
        // After this, the next countForecast builds a fresh interval whose count starts again at
        // 0.
        timerDisposable?.dispose()
    }

    override fun onDestroy() {
        // The ticker was never added to the shared disposables, so it is released here before the
        // base teardown runs.
        timerDisposable?.dispose()
        super.onDestroy()
    }

    fun postMediaChanged() {
        val observer = HomeRefreshObserver(this)
        // Emits once after 500 ms, delivered on the main thread to HomeRefreshObserver.
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }
}
