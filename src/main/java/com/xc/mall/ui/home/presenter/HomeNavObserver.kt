/*
 * Shows the loaded navigation list on the find view, or calls the view's showEmpty3 when the
 * request fails.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.data.response.ToastObserver

class HomeNavObserver(private val presenter: HomeFindPresenter) : ToastObserver<HomeNavListVo>() {

    override fun onNext(t: HomeNavListVo) {
        presenter.view.showNav(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showEmpty3()
    }
}
