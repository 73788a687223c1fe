package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.LiveVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.base.view.LoadingView
import network.api.ApiException

/** The room's door: its good, a password or refusal to show, and the room once it lets the user in. */
interface CourseLivingFilterView : LoadingView {
    fun showLoading() = showWait()
    fun showError(e: ApiException)
    fun onGoodDetail(good: NewGood)
    fun onEnterLive(live: LiveVo)
}
