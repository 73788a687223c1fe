/*
 * Passes a placed order's result to GoodDetailPresenter's view through onAtyOrderPlaced. Its
 * hideLoading override only resets the presenter's loading flag.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.data.response.ToastObserver
import app.ui.common.LoadingDialog

class PlaceOrderSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<AtyPlaceOrderVo>() {

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onSuccess(t: AtyPlaceOrderVo) {
        presenter.getView().onAtyOrderPlaced(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Errors also dismiss LoadingDialog, which the overridden hideLoading does not touch.
        LoadingDialog.dismissDialog()
    }

}
