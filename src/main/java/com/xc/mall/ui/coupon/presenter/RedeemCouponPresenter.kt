/*
 * Redeems a coupon by a typed code: redeemCoupon shows loading, sends the code, maps the response
 * and hands it to RedeemCouponObserver. The subscription is registered with the base presenter.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.api.Api
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.coupon.view.RedeemCouponView

/**
 * 兑换优惠券的presenter
 */
class RedeemCouponPresenter(val view:RedeemCouponView):XCPresenter() {




    /**
     * Cleared while a redemption is pending so repeat taps are ignored; nothing here sets it back
     * to true.
     */
    var enable:Boolean = true

    fun receiveByCode(code: String) = redeemCoupon(code)

    fun redeemCoupon(code:String){
        if (enable){
            enable = false
            view.showLoading()
            val observer = Api.instance.redeemCoupon(code)
                    .compose(ListResultMapper())
                    .subscribeWith(RedeemCouponObserver(this))
            addDisposable(observer)
        }

    }
}
