package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.data.response.ToastObserver

class ThemeModuleObserver(private val presenter: HomeThemePresenter) : ToastObserver<List<ModuleVo>>() {

    override fun onNext(t: List<ModuleVo>) {
        presenter.view.onModule(t)
    }

    /**
     * On failure the view gets null, which removes the module headers.
     */
    override fun onError(e: Throwable) {
        presenter.view.onModule(null)
    }
}
