/*
 * Routes product course results to the view: the list, server errors and network errors each go to
 * their own view method, and the loading flag clears when loading ends.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class WgProductCallback(private val presenter: WgProductPresenter) : ToastObserver<List<GoodVo>>() {


    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onNext(t: List<GoodVo>) {
        presenter.view.onDataLoaded(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.onServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.onNetworkError(e)
    }
}
