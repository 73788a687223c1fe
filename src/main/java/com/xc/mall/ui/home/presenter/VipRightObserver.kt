/*
 * Passes the combined VIP benefit rows straight to HomeVipPresenter's view; errors are left to the
 * ToastObserver base.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.data.response.ToastObserver

class VipRightObserver(private val presenter: HomeVipPresenter) :
    ToastObserver<List<VipRightItem>>() {

    override fun onNext(t: List<VipRightItem>) {
        presenter.view.showVipRights(t)
    }
}
