package com.xc.mall.ui.base

/**
 * Same as BaseXCActivity: the presenter is assigned in onPreCreate or initView.
 */
typealias BaseMvpActivity<P> = BaseXCActivity<P>
