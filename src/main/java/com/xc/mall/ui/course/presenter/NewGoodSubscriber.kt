/*
 * Shows a loaded NewGood in GoodDetailPresenter's view after the base onSuccess runs. Errors keep
 * the inherited handling.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver

class NewGoodSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<NewGood>() {

    override fun onSuccess(t: NewGood) {
        super.onSuccess(t)
        presenter.getView().showGood(t)
    }

}
