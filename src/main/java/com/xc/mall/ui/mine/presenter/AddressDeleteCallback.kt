/*
 * Handles the reply to an address delete request: after the inherited success handling runs, the
 * address with this id is removed from the list view.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class AddressDeleteCallback(
    private val presenter: AddressListPresenter,
    private val addressId: Long
) : ToastObserver<BaseDTO>() {

    override fun onSuccess(t: BaseDTO) {
        super.onSuccess(t)
        presenter.view.removeAddress(addressId)
    }
}
