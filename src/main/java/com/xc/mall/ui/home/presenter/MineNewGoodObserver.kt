/*
 * Shows a loaded new-good result on the order view together with the goodId given at construction.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver

class MineNewGoodObserver(private val presenter: HomeOrderPresenter,private val goodId: Long) : ToastObserver<NewGood>() {

    override fun onNext(t: NewGood) {
        presenter.view.showGood(t,goodId)
    }
}
