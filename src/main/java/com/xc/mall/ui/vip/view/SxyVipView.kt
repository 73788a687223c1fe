package com.xc.mall.ui.vip.view

import com.xc.mall.bean.entity.SxyVipVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The study club's VIP packages, one page of them.
 */
interface SxyVipView : RefreshLoadView<SxyVipVo> {
    /** The list shows no playing bar, so a playback tick changes nothing here. */
    fun countProgress() {
    }
}
