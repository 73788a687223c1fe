/*
 * Hands the WeChat pay order to the open-VIP view; failures are left to ToastObserver's handling.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.data.response.ToastObserver

class WxPayObserver(private val presenter: OpenVipPresenter) : ToastObserver<WxOrderVo>() {

    override fun onNext(t: WxOrderVo) {
        presenter.view.onWxPayOrder(t)
    }
}
