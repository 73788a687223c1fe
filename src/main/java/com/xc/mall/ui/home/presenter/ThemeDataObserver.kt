package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.home.adapter.HomeFindEntity
import network.api.ApiException
import network.api.ApiMessageException

/**
 * One page of the theme's goods: the raw size goes to hasMore, the goods of a known type to the view.
 */
class ThemeDataObserver(private val presenter: HomeThemePresenter) : ToastObserver<List<GoodVo>>() {

    override fun onNext(t: List<GoodVo>) {
        presenter.realSize = t.size
        presenter.view.showData(t.filter { HomeFindEntity.resolveType(it, false) > 0 }.map { HomeFindEntity(it) })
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
