package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver

/**
 * Keeps mediaId so the view plays it from the loaded good.
 */
class ThemeGoodObserver(private val presenter: HomeThemePresenter, private val mediaId: String) : ToastObserver<NewGood>() {

    override fun onNext(t: NewGood) {
        presenter.view.onGoodAndPlay(t, mediaId)
    }
}
