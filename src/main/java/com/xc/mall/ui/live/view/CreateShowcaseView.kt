/*
 * The showcase editor's view contract. Its default showLoading only calls showWait.
 */
package com.xc.mall.ui.live.view

import android.content.Context
import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.ui.base.view.WaitableView

/**
 * Adding or editing a showcase item.
 */
interface CreateShowcaseView : WaitableView {
    fun getContext(): Context

    fun onCreateSuccess(showcase: LiveShowCase)

    fun showLoading() = showWait()
}
