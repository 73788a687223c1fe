/*
 * Runs SaveImageFunction on a view with a name: shows a loading message, then builds an observable
 * chain that is observed by SaveImageSubscriber.
 */
package com.xc.mall.ui.common.presenter

import android.content.Context
import android.view.View
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.common.view.PreviewPhotoView
import g.a.k_2

class PreviewPhotoPresenter(val view: PreviewPhotoView) : XCPresenter() {

    fun saveImg(context: Context, v: View, name: String) {
        this.view.showLoading("请稍等...")
        val observable = k_2.c(v)
                .b(g.a.i.b_2.b())
                .c(SaveImageFunction(context, v, name))
                .a(g.a.a.b.b_2.a())
        val subscriber = SaveImageSubscriber(this)
        observable.c(subscriber)
        // The subscriber joins the presenter's disposables after subscribing.
        addDisposable(subscriber)
    }

}
