/*
 * Shows a single GoodRate in GoodDetailPresenter's view after the base onSuccess has run.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.data.response.ToastObserver

class GoodRateSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<GoodRate>() {

    override fun onSuccess(t: GoodRate) {
        super.onSuccess(t)
        presenter.getView().showRate(t)
    }

}
