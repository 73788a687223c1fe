/*
 * Turns a page of vendor goods into HomeFindEntity rows for the view, dropping goods that
 * resolveType rates 0 or below. Loading ends through setLoading(false), and server and network
 * errors go to separate view methods.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.GoodPageVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.home.adapter.HomeFindEntity
import network.api.ApiException
import network.api.ApiMessageException

class VendorGoodObserver(val presenter: VendorGoodPresenter) : ToastObserver<GoodPageVo>() {
    override fun hideLoading() {
      presenter.setLoading(false)
    }

    override fun onNext(t: GoodPageVo) {
      val goods = t.list

      if (goods == null || goods.isEmpty()) {
        presenter.view.showEmpty()
        return
      }

      // the unfiltered page size decides whether more pages follow
      presenter.realSize = goods.size
      // For example, 10 goods with 2 rated 0 show 8 rows, yet realSize is 10.
      presenter.view.showData(goods.filter { HomeFindEntity.resolveType(it, false) > 0 }.map { HomeFindEntity(it) })
    }

    override fun showServerError(e: ApiException) {
      presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
      presenter.view.showFailure(e)
    }
  }
