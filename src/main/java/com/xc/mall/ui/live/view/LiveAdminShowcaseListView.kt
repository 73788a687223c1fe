package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The host's showcase items of a live room; an item put up or taken off comes back in
 * onChangeSuccess.
 */
interface LiveAdminShowcaseListView : RefreshLoadView<LiveShowCase> {
    fun onChangeSuccess(liveShowCase: LiveShowCase)

    fun showLoading() = showWait()

    /** The screen shows no playing bar. */
    fun hideProgress() {
    }
}
