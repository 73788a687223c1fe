package com.xc.mall.ui.coupon.presenter

import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.data.response.ToastObserver

/**
 * A wrong code fails with the server's message, which ToastObserver shows.
 */
class RedeemCouponObserver(private val presenter: RedeemCouponPresenter) : ToastObserver<ReceiveCouponVo>() {
    override fun hideLoading() {
        super.hideLoading()
        presenter.enable = true
    }

    override fun onNext(t: ReceiveCouponVo) {
        presenter.view.onReceiveCoupon(t)
    }
}
