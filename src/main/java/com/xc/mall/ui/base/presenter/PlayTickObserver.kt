/*
 * Turns each tick that passes PlayTickFilter into a presenter.countProgress() call.
 */
package com.xc.mall.ui.base.presenter

import com.xc.mall.data.response.BaseObserver

class PlayTickObserver(private val presenter: XCPlayPresenter) : BaseObserver<Long>() {

    override fun onNext(t: Long) {
        presenter.countProgress()
    }
}
