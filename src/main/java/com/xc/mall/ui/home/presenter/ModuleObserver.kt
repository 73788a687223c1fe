/*
 * Shows home modules on the find view and then starts the banner load on both success and failure.
 * On failure it logs the error and passes null modules.
 */
package com.xc.mall.ui.home.presenter

import app.ui.common.LogUtil
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.data.response.ToastObserver

class ModuleObserver(private val presenter: HomeFindPresenter) : ToastObserver<List<ModuleVo>>() {

    override fun onNext(t: List<ModuleVo>) {
        presenter.view.showModules(t)
        presenter.loadBanner()
    }

    override fun onError(e: Throwable) {
        LogUtil.error(e.localizedMessage)
        presenter.view.showModules(null)
        presenter.loadBanner()
    }
}
