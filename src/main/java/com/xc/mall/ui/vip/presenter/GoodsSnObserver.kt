/*
 * Gives the loaded VipGood to OpenVipPresenter's view along with the type fixed at construction;
 * errors stay with ToastObserver.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.bean.entity.VipGood
import com.xc.mall.data.response.ToastObserver

class GoodsSnObserver(private val presenter: OpenVipPresenter, private val type: Int) : ToastObserver<VipGood>() {

    override fun onNext(t: VipGood) {
        presenter.view.onGoodsByGoodsSn(type, t)
    }
}
