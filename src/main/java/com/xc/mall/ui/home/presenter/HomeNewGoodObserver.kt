/*
 * Passes a loaded new-good result to the home view together with the keyword given at
 * construction.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver

class HomeNewGoodObserver(private val presenter: HomePresenter, private val keyword: String) : ToastObserver<NewGood>() {

    override fun onNext(t: NewGood) {
        presenter.view.onNewGoodSelected(t, keyword)
    }
}
