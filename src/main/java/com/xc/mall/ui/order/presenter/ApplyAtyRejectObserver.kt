/*
 * Runs the base success handling, then gives the presenter's view the list position of the
 * rejected item.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class ApplyAtyRejectObserver(private val presenter: ApplyAtyManagePresenter, private val position: Int) : ToastObserver<BaseDTO>() {
    override fun onSuccess(t: BaseDTO) {
        super.onSuccess(t)
        presenter.view.showRejected(position)
    }
}
