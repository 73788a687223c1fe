/*
 * Lets a timer tick through only while the presenter is countable and resumed, i.e. between
 * onStart and onStop.
 */
package com.xc.mall.ui.base.presenter

import io.reactivex.functions.Predicate

class PlayTickFilter(private val presenter: XCPlayPresenter) : Predicate<Long> {

    override fun test(t: Long): Boolean {
        return presenter.countable && presenter.resumed
    }
}
