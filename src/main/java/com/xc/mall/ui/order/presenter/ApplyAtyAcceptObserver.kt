/*
 * Reacts to a successful accept request by telling the presenter's view which list position was
 * accepted.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class ApplyAtyAcceptObserver(private val presenter: ApplyAtyManagePresenter, private val position: Int) : ToastObserver<BaseDTO>() {
    override fun onSuccess(t: BaseDTO) {
        presenter.view.showAccepted(position)
    }
}
