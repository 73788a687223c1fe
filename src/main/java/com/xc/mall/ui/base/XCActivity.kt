package com.xc.mall.ui.base

import com.xc.mall.ui.base.presenter.XCPresenter

/**
 * Base of a screen with its own presenter. Order of onCreate: beforeInitView (intent, bars),
 * createPresenter, layout, initView, initData, afterInit.
 */
abstract class XCActivity<P : XCPresenter> : BaseXCActivity<P>() {

    abstract override fun createPresenter()
}
