/*
 * Passes the combined VIP rights list from getVipPackage to the view's showRights.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.data.response.ToastObserver

class VipRightsSubscriber(val presenter: MyVipPresenter) :
    ToastObserver<List<VipRightItem>>() {
    override fun onSuccess(t: List<VipRightItem>) {
        presenter.view.showRights(t)
    }
}
