/*
 * Hands the WeChat payment order data returned by wxPay to the VIP view.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.data.response.ToastObserver

class WxOrderSubscriber(val presenter: MyVipPresenter) :
    ToastObserver<WxOrderVo>() {

    override fun onSuccess(t: WxOrderVo) {
        presenter.view.showWxOrder(t)
    }
}
