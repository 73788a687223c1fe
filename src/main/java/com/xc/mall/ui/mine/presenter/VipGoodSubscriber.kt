/*
 * Shows the loaded VIP product on the view, with hideLoading overridden to do nothing.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.VipGood
import com.xc.mall.data.response.ToastObserver

class VipGoodSubscriber(val presenter: MyVipPresenter) :
    ToastObserver<VipGood>() {
    override fun onSuccess(t: VipGood) {
        presenter.view.showVipGood(t)
    }

    override fun hideLoading() {
    }
}
