/*
 * Maps one order's apply-management result to a status code for the order view.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

class ApplyManageObserver(private val presenter: HomeOrderPresenter, private val order: OrderVo) : ToastObserver<ApplyAtyManageVo>() {

    override fun onNext(t: ApplyAtyManageVo) {
        // Status 1 or 2 needs totalNum at most 1 with a use left (total 1, used 0); total 1 used
        // 1, or total 2, gives status 0 with the result's pid.
        if (t.totalNum <= 1 && t.usedNum < t.totalNum) {
            if (order.isOpenPlan) {
                presenter.view.showStatus(1,order.productId,order.orderSn)
            } else {
                presenter.view.showStatus(2,order.productId,order.orderSn)
            }
        } else {
            presenter.view.showStatus(0,t.pid,order.orderSn)
        }
    }
}
