/*
 * Shows version info on the home view; on failure it logs the error and then calls the presenter's
 * signIn.
 */
package com.xc.mall.ui.home.presenter

import app.ui.common.LogUtil
import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.data.response.ToastObserver

class HomeVersionObserver(private val presenter: HomePresenter) : ToastObserver<VersionVo>() {

    override fun onNext(t: VersionVo) {
        presenter.view.onVersionVo(t)
    }

    override fun onError(e: Throwable) {
        LogUtil.error("------", t = e)
        presenter.signIn()
    }
}
