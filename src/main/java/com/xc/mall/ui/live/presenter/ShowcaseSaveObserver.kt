/*
 * Passes the item the server returned after saving to the create screen's success callback.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.data.response.ToastObserver

/** The showcase item was saved. */
class ShowcaseSaveObserver(private val presenter: CreateShowcasePresenter, private val showcase: LiveShowCase) :
    ToastObserver<LiveShowCase>() {
    override fun onNext(t: LiveShowCase) {
        presenter.view.onCreateSuccess(t)
    }
}
