package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.BaseObserver

/**
 * The first hot word of the theme is its search hint; with none the hint stays.
 */
class HotWordObserver(private val presenter: HomeThemePresenter) : BaseObserver<List<String>>() {

    override fun onNext(t: List<String>) {
        t.firstOrNull()?.let { presenter.view.onSearchDefault(it) }
    }
}
