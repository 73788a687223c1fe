/*
 * Shows a rate summary in GoodDetailPresenter's view. Errors are swallowed, so a failure leaves
 * the view unchanged.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.RateBrief
import com.xc.mall.data.response.ToastObserver

class RateBriefSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<RateBrief>() {

    override fun onSuccess(t: RateBrief) {
        presenter.getView().showRateBrief(t)
    }

    override fun onError(e: Throwable) {}

}
