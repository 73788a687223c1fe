/*
 * Notifies the PDF sign view once the signing request succeeds; the BaseDTO payload is ignored.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class OrderPdfSignObserver(val presenter: OrderPdfSignPresenter) :
    ToastObserver<BaseDTO>() {

    override fun onSuccess(t: BaseDTO) {
        presenter.view.onPdfSigned()
    }
}
