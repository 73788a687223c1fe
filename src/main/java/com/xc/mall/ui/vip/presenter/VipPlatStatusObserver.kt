package com.xc.mall.ui.vip.presenter

import com.xc.mall.bean.entity.PlatVipStatusVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException

/**
 * Server errors go to the view, which sends an expired login (101) to the login page.
 */
class VipPlatStatusObserver(private val presenter: OpenVipPresenter) : ToastObserver<PlatVipStatusVo>() {

    override fun onNext(t: PlatVipStatusVo) {
        presenter.view.onPlatStatusVo(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.onApiError(e)
    }
}
