/*
 * Observer that passes the coupon received through CouponGetPresenter on to its view.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.data.response.ToastObserver

class ReceiveCouponObserver(private val presenter: CouponGetPresenter) : ToastObserver<ReceiveCouponVo>() {
    override fun onNext(t: ReceiveCouponVo) {
        presenter.view.onReceiveCoupon(t)
    }
}
