/*
 * Sends the AtyPlaceOrderVo response to the view's showPlaceOrder, and hiding the loading also
 * clears the presenter's isCreating flag.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.data.response.ToastObserver

class MyVipOrderSubscriber(private val presenter: MyVipPresenter): ToastObserver<AtyPlaceOrderVo>() {

    override fun hideLoading() {
        super.hideLoading()
        presenter.isCreating = false
    }

    override fun onSuccess(atyPlaceOrderVo: AtyPlaceOrderVo) {
        presenter.view.showPlaceOrder(atyPlaceOrderVo)
    }
}
