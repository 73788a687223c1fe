package com.xc.mall.ui.coupon.presenter

import com.xc.mall.bean.entity.Coupon
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException

/**
 * A coupon the server doesn't give is shown as an invalid code.
 */
class GetCouponObserver(private val presenter: CouponGetPresenter) : ToastObserver<Coupon>() {
    override fun hideLoading() {
        super.hideLoading()
        presenter.enable = true
    }

    override fun onNext(t: Coupon) {
        presenter.view.showCoupon(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showCoupon(null)
    }
}
