/*
 * Passes a created order to the view and clears the presenter's isCreating flag when loading ends.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.data.response.ToastObserver
import app.ui.common.LoadingDialog

class PlaceOrderCallback(private val presenter: VipRightDetailPresenter) : ToastObserver<AtyPlaceOrderVo>() {
    override fun hideLoading() {
        presenter.isCreating = false
    }

    override fun onNext(t: AtyPlaceOrderVo) {
        presenter.view.onOrderCreated(t)
    }

    /**
     * Keeps the base error handling, then dismisses the loading dialog; the success path does not
     * dismiss it here.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        LoadingDialog.dismissDialog()
    }
}
