/*
 * Chooses which plan mode the signing view shows from the application's used and total counts and
 * the order's isOpenPlan flag.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

class PdfSignPlanObserver(
        private val presenter: OrderPdfSignPresenter,
        private val order: OrderVo
) : ToastObserver<ApplyAtyManageVo>() {
    override fun onNext(t: ApplyAtyManageVo) {
        // Example: totalNum 1, usedNum 0 gives mode 1 when isOpenPlan is set, else mode 2, both
        // with order.productId; totalNum 0, 1 used of 1, or totalNum 3 all fall to mode 0 with
        // t.pid.
        when {
            t.totalNum <= 1 && t.usedNum < t.totalNum -> {
                if (order.isOpenPlan)
                    presenter.getView().showPlan(1, order.productId)
                else
                    presenter.getView().showPlan(2, order.productId)
            }
            else -> presenter.getView().showPlan(0, t.pid)
        }
    }
}
