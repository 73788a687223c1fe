/*
 * Handles a list of goods for the find view. It stores the raw count on the presenter and shows
 * only goods whose resolved type is positive, each wrapped as a HomeFindEntity. Loading end and
 * errors go to the presenter and view.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.home.adapter.HomeFindEntity
import network.api.ApiException
import network.api.ApiMessageException

class GoodListObserver(private val presenter: HomeFindPresenter) : ToastObserver<List<GoodVo>>() {

    override fun onNext(t: List<GoodVo>) {
        // Holds the unfiltered size: 10 goods with 3 filtered out still store 10.
        presenter.realSize = t.size
        presenter.view.showData(t.filter { return@filter HomeFindEntity.resolveType(it, false) > 0 }
                .map { return@map HomeFindEntity(it) })
    }

    override fun hideLoading() {
        presenter.setRefreshing(false)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
