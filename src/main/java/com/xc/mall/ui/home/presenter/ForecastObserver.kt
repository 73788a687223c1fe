/*
 * Shows forecasts on the find view and treats an empty list like a failure: both show the
 * load-error state.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.Forecast
import com.xc.mall.data.response.ToastObserver

class ForecastObserver(private val presenter: HomeFindPresenter) : ToastObserver<List<Forecast>>() {

    override fun onNext(t: List<Forecast>) {
        if (t.isEmpty()) {
            presenter.view.showLoadError()
        } else {
            presenter.view.showForecasts(t)
        }
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoadError()
    }

}
