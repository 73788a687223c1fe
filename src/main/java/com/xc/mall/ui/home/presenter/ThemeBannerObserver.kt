package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.data.response.ToastObserver

class ThemeBannerObserver(private val presenter: HomeThemePresenter) : ToastObserver<List<BannerVo>>() {

    override fun onNext(t: List<BannerVo>) {
        presenter.view.onBannerList(t)
    }

    /**
     * On failure the view gets an empty list, which hides the banner.
     */
    override fun onError(e: Throwable) {
        presenter.view.onBannerList(emptyList())
    }
}
