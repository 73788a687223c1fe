/*
 * Play presenter whose progress ticks only dismiss the view's wait indicator.
 */
package com.xc.mall.ui.base.presenter

import com.xc.mall.ui.base.view.WaitableView

class EmptyPlayPresenter(private val view: WaitableView) : XCPlayPresenter() {

    override fun countProgress() {
        view.dismissWait()
    }
}
