package com.xc.mall.ui.base

import com.xc.mall.ui.base.presenter.XCPresenter

/**
 * Lazily loading fragment with its own presenter: createPresenter runs in onCreate, fetchData once
 * the page is both created and shown.
 */
abstract class XCFragment<P : XCPresenter> : BaseLazyFragment<P>() {

    abstract fun createPresenter()

    open fun fetchData() {
    }

    override fun initData() = createPresenter()

    override fun onLazyLoad() = fetchData()

    @JvmName("presenterOf")
    fun getPresenter(): P = presenter

    @JvmName("assignPresenter")
    fun setPresenter(presenter: P) {
        this.presenter = presenter
    }

    var mPresenter: P
        get() = presenter
        set(value) {
            presenter = value
        }
}
