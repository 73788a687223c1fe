/*
 * Passes the VIP detail to the view. hideLoading is overridden with an empty body, so the base
 * version does not run.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.VipGood
import com.xc.mall.data.response.ToastObserver

class VipGoodCallback(private val presenter: VipRightDetailPresenter) : ToastObserver<VipGood>() {
    override fun onNext(t: VipGood) {
        presenter.view.onGetVipDetail(t)
    }

    override fun hideLoading() {
    }
}
