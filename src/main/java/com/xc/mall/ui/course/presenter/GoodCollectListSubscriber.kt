/*
 * Routes the answer to a collection page request. The list goes to the view, and server errors and
 * network errors each go to their own view handler. The hideLoading override clears the
 * presenter's loading flag through setLoading(false).
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodCollectionVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class GoodCollectListSubscriber(private val presenter: GoodCollectListPresenter) : ToastObserver<List<GoodCollectionVo>>() {

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onNext(t: List<GoodCollectionVo>) {
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
