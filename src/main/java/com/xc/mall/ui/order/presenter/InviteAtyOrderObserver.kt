/*
 * Passes a loaded OrderVo to the invite activity view's showOrder, without the base onSuccess.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

class InviteAtyOrderObserver(val presenter: InviteAtyApplyPresenter) :
    ToastObserver<OrderVo>() {

    override fun onSuccess(t: OrderVo) {
        presenter.view.showOrder(t)
    }
}
