package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.data.response.ToastObserver

/** The item was put up or taken off: its on-sale state flips. */
class ShowcaseOnSaleObserver(private val presenter: LiveAdminShowcaseListPresenter, private val liveShowCase: LiveShowCase) :
    ToastObserver<Boolean>() {
    override fun onNext(t: Boolean) {
        liveShowCase.onSale = !liveShowCase.onSale
        presenter.view.onChangeSuccess(liveShowCase)
    }
}
