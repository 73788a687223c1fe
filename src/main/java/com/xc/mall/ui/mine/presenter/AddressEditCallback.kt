/*
 * Once an address save succeeds and the inherited success handling has run, this closes the edit
 * page through the presenter's view.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class AddressEditCallback(
    private val presenter: AddressEditPresenter
) : ToastObserver<BaseDTO>() {

    override fun onSuccess(t: BaseDTO) {
        super.onSuccess(t)
        presenter.view.finishPage()
    }
}
