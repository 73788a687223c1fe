package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The host's live courses.
 */
interface LivingGoodListView : RefreshLoadView<GoodVo> {
    /** The screen shows no playing bar. */
    fun hideProgress() {
    }
}
