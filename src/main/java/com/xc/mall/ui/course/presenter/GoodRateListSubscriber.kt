/*
 * Shows a page of rates tagged with GoodDetailPresenter's current page, then advances the page by
 * one. For example, page 1 is shown and the page becomes 2.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.data.response.ToastObserver

class GoodRateListSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<Any>() {

    override fun onSuccess(t: Any) {
        showRates(t as List<GoodRate>)
    }

    fun showRates(t: List<GoodRate>) {
        presenter.getView().showRates(t, presenter.getPage())
        presenter.setPage(presenter.getPage() + 1)
    }

}
