/*
 * Chooses which plan mode the order detail view shows, based on the usage counts in
 * ApplyAtyManageVo and on the order given at construction.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

class OrderDetailPlanObserver(val presenter: OrderDetailPresenter, val order: OrderVo) :
    ToastObserver<ApplyAtyManageVo>() {
    override fun onSuccess(t: ApplyAtyManageVo) {
        // Mode 0 uses the plan's pid, for example when totalNum is 3, or when totalNum is 1 and
        // usedNum is 1. When totalNum is 1 and usedNum is 0, the order's isOpenPlan picks mode 1
        // or 2 with productId.
        if (t.totalNum > 1 || t.usedNum >= t.totalNum) {
            presenter.view.showPlan(0, t.pid)
        } else {
            if (order.isOpenPlan)
                presenter.view.showPlan(1, order.productId)
            else
                presenter.view.showPlan(2, order.productId)

        }
    }
}
