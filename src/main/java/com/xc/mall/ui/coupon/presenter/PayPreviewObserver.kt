/*
 * Turns a pay preview response into the coupon list shown by ChooseCouponPresenter's view, and
 * sends errors to the view. hideLoading clears the presenter's loading flag.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.bean.entity.PayPreviewVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class PayPreviewObserver(private val presenter: ChooseCouponPresenter) : ToastObserver<PayPreviewVo>() {
    override fun hideLoading() {
        presenter.loading = false
    }

    override fun onSuccess(payPreview: PayPreviewVo) {
        // The safe call makes voList null when myCouponVo is null.
        val voList = payPreview.myCouponVo?.list
        // Only null counts as empty here. A list that is present but has no items still goes to
        // onSuccess, unlike the isNullOrEmpty check in the coupon list observers.
        if (voList == null) presenter.view.onEmpty()
        else presenter.view.onSuccess(voList)

    }

    override fun showServerError(e: ApiException) {
        presenter.view.onServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.onNetworkError(e)
    }
}
