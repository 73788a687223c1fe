/*
 * Delivers the loaded address list to the pay-preview view.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.data.response.ToastObserver

class PayPreviewAddressObserver(private val presenter: PayPreviewPresenter) : ToastObserver<List<AddressVo>>() {

    /**
     * Does not call super, so a failure reaches the view only as a null list instead of through
     * the inherited error handling.
     */
    override fun onError(e: Throwable) {
        presenter.getView().showAddressList(null)
    }

    override fun onNext(t: List<AddressVo>) {
        presenter.getView().showAddressList(t)
    }
}
