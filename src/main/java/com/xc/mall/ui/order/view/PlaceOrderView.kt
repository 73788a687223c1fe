/*
 * A checkout screen covering a loading state, an address list, a WxOrderVo, a payment preview and
 * the place-order result. The default methods forward to these under other names.
 */
package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.PayPreviewVo
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.ui.base.view.LoadingView

interface PlaceOrderView : LoadingView {
    fun showPlaceOrderLoading()
    /**
     * addressList may be null.
     */
    fun showAddressList(addressList: List<AddressVo>?)
    fun showWxPay(payVo: WxOrderVo)
    fun showPayPreview(payInfo: PayPreviewVo)
    fun showPlaceOrderResult(vo: AtyPlaceOrderVo, time: Int)

    /** The payment is over: the screen jumps on. */
    fun refreshPayPreview() = showPlaceOrderLoading()

    /**
     * payWay is passed on as showPlaceOrderResult's time parameter.
     */
    fun showPlaceOrder(vo: AtyPlaceOrderVo, payWay: Int) = showPlaceOrderResult(vo, payWay)

    fun showWxOrder(payVo: WxOrderVo) = showWxPay(payVo)
}
