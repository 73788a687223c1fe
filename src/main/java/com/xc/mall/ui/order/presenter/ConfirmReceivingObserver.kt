/*
 * Tells the order detail view that receipt was confirmed once the request emits its BaseDTO;
 * errors stay with ToastObserver.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class ConfirmReceivingObserver(private val presenter: RealOrderDetailPresenter) : ToastObserver<BaseDTO>() {
    override fun onNext(t: BaseDTO) {
        presenter.getView().onConfirmReceiving()
    }
}
