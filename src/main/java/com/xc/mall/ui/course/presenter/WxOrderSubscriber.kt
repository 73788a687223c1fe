/*
 * Hands a WxOrderVo to GoodDetailPresenter's view through onWxOrderCreated. Errors keep the
 * inherited handling.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.data.response.ToastObserver

class WxOrderSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<WxOrderVo>() {

    override fun onSuccess(t: WxOrderVo) {
        presenter.getView().onWxOrderCreated(t)
    }


}
