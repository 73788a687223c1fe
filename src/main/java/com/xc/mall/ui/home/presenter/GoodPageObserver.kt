/*
 * Handles one page of goods for a single category in HomeVipPresenter. It records in
 * presenter.mores whether that category may have more pages, then forwards the goods, the empty
 * state or an error to the view.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.GoodPageVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class GoodPageObserver(private val categoryId: Long, private val presenter: HomeVipPresenter) :
    ToastObserver<GoodPageVo>() {

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onNext(t: GoodPageVo) {
        if (t.list.isNullOrEmpty()) {
            presenter.mores[categoryId] = false
            presenter.view.showEmpty()
        } else {
            // Fifteen or more items counts as more being available; for example, 15 items stores
            // true and 12 stores false.
            presenter.mores[categoryId] = (t.list?.size ?: 0) >= 15
            presenter.view.showGoods(t.list!!, categoryId)
        }
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
