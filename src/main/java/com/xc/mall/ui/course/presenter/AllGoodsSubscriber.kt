/*
 * Filters raw goods for AllGoodsPresenter's view. Each kept GoodVo is wrapped as a HomeFindEntity
 * before showData is called. Errors go to showApiError or showFailure.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.home.adapter.HomeFindEntity
import network.api.ApiException
import network.api.ApiMessageException

class AllGoodsSubscriber(private val presenter: AllGoodsPresenter) : ToastObserver<Any>() {

    override fun onSuccess(o: Any) {
        // The payload is cast to List<GoodVo> without a check. A payload that is not a List throws
        // ClassCastException here.
        showGoods(o as List<GoodVo>)
    }

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    fun showGoods(t: List<GoodVo>) {
        // realSize counts the goods before filtering. For example, 10 goods of which 4 pass the
        // filter give realSize 10 but show only 4 items.
        presenter.realSize = t.size
        val view = presenter.view
        val ds = ArrayList<HomeFindEntity>(t.size)
        // Only course types 1-3 of product type 2 and all of product type 3 are shown
        val goods = t.filter {
            when (it.productType) {
                2 -> when (it.courseType) {
                    1, 2, 3 -> true
                    else -> false
                }
                3 -> true
                else -> false
            }
        }
        for (good in goods) {
            ds.add(HomeFindEntity(good))
        }
        view.showData(ds)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }

}
