package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * Whether the contact card was saved.
 */
class SaveUserCardObserver(private val presenter: MyCardPresenter) : ToastObserver<Boolean>() {
    override fun onNext(t: Boolean) {
        presenter.view.onSaveCard(t)
    }
}
