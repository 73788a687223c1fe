/*
 * Drives the splash screen through three steps: an optional token refresh, a toast request held
 * back to at least 1.5 seconds, and a per-second countdown. The toast request is tracked with
 * addDisposable. The countdown is kept apart in disposable, so stopCount can end it alone, and
 * onDestroy disposes it before the base cleanup runs.
 */
package com.xc.mall.ui.home.presenter

import app.ui.common.TimeUtil
import com.xc.mall.api.HomeService
import com.xc.mall.data.response.ObjectFunction as ObjectDtoFunction
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.home.view.SplashView
import user.session.UserSession
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.LoginService
import java.util.concurrent.TimeUnit

class SplashPresenter(val view: SplashView) : XCPresenter() {

  /**
   * Holds only the countdown subscription; each call to count overwrites it.
   */
  internal var disposable: Disposable? = null

  fun refreshToken() {
    val token = UserSession.instance.token
    // Refreshes only when a token is stored and its parsed expiry is below now minus 3600. The
    // result is never observed on the main thread.
    if (token != null && TimeUtil.parseTime(token.expiresAt) < (System.currentTimeMillis() - 3600)) {
      LoginService.instance
          .refreshToken(token.refreshToken)
          .subscribeOn(Schedulers.io())
          .subscribe(LoginObserver())
    }
  }

  fun stopCount() {
    if (disposable != null) {
      disposable!!.dispose()
    }
  }

  override fun onDestroy() {
    if (disposable != null) {
      disposable!!.dispose()
    }
    super.onDestroy()
  }

  fun getDa() {
    // the result arrives no earlier than 1.5 seconds after the request
    val observable = Observable.zip(
        Observable.timer(1500, TimeUnit.MILLISECONDS),
        HomeService.instance.getDaToast().subscribeOn(Schedulers.io()).map(ObjectDtoFunction()),
        DaToastSelector
    ).observeOn(AndroidSchedulers.mainThread())

    // zip errors as soon as the request fails, without waiting for the timer, so
    // SplashToastObserver may see an error before 1.5 seconds.
    val observer = SplashToastObserver(this)
    observable.subscribe(observer)
    addDisposable(observer)
  }

  fun count(time: Long, url: String?) {
    // With an initial delay of 0 it emits 0 at once, then 1, 2 and so on each second; time and url
    // go to SplashCountdownObserver with those ticks.
    val observable = Observable.interval(0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
    val observer = SplashCountdownObserver(this, time, url)
    observable.subscribe(observer)
    // Stored here rather than passed to addDisposable, so only stopCount and onDestroy end it.
    disposable = observer
  }
}
