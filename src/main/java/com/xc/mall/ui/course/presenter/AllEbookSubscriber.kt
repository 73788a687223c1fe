/*
 * Delivers one page of e-books to AllEbookPresenter's view and routes server and network errors to
 * showApiError and showFailure. Its hideLoading override only clears the presenter's loading flag.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodPageVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class AllEbookSubscriber(private val presenter: AllEbookPresenter) : ToastObserver<GoodPageVo>() {

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onSuccess(t: GoodPageVo) {
        super.onSuccess(t)
        val goods = t.list
        // A non-null list, even an empty one, goes to showData. Only a null list leads to
        // showEmpty.
        if (goods != null) {
            presenter.view.showData(goods)
        } else {
            presenter.view.showEmpty()
        }
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
