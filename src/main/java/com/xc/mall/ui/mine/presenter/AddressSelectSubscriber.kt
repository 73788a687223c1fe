/*
 * Forwards the Long id returned by a successful request to the address edit view's selectAddress,
 * after the base observer's own success handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver

class AddressSelectSubscriber(val presenter: AddressEditPresenter) :
    ToastObserver<Long>() {

    override fun onSuccess(t: Long) {
        super.onSuccess(t)
        presenter.view.selectAddress(t)
    }
}
