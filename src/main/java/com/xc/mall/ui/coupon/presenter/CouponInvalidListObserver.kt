/*
 * Passes the result of the coupon list request that asks for 1 on to the presenter's view. A null
 * or empty list goes to onEmpty, and a list with items goes to onSuccess. Server and network
 * errors go to their own view callbacks, and hideLoading clears the presenter's loading flag.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.bean.entity.CouponListVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class CouponInvalidListObserver(private val presenter: CouponInvalidListPresenter) : ToastObserver<CouponListVo>() {
    override fun hideLoading() {
        presenter.loading = false
    }

    override fun onSuccess(couponList: CouponListVo) {
        if (couponList.list.isNullOrEmpty())
            presenter.view.onEmpty()
        else presenter.view.onSuccess(couponList.list!!)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.onServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.onNetworkError(e)
    }
}
