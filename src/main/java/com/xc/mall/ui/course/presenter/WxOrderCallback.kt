/*
 * Passes the WxOrderVo result to the presenter's view through onWxPayOrder.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.data.response.ToastObserver

class WxOrderCallback(private val presenter: VipRightDetailPresenter) : ToastObserver<WxOrderVo>() {
    override fun onNext(t: WxOrderVo) {
        presenter.view.onWxPayOrder(t)
    }
}
