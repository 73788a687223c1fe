/*
 * Sends home banners to the find view, and sends an empty list on any error, so the view always
 * gets a list.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.data.response.ToastObserver

class BannerObserver(private val presenter: HomeFindPresenter) : ToastObserver<List<BannerVo>>() {

    override fun onNext(t: List<BannerVo>) {
        presenter.view.showBanners(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showBanners(emptyList())
    }
}
