package com.xc.mall.ui.base.presenter

/**
 * Presenter of a screen that loads nothing itself.
 */
open class EmptyPresenter : XCPresenter()
