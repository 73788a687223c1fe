/*
 * Observer of a coupon redeemed by its code for CouponGetPresenter.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.data.response.ToastObserver

class RedeemByCodeObserver(private val presenter: CouponGetPresenter) : ToastObserver<ReceiveCouponVo>() {
    /**
     * After ToastObserver hides the loading state, the presenter's enable flag is set back to
     * true, so the code can be sent again.
     */
    override fun hideLoading() {
        super.hideLoading()
        presenter.enable = true
    }

    override fun onNext(t: ReceiveCouponVo) {
        presenter.view.onReceiveCoupon(t)
    }
}
