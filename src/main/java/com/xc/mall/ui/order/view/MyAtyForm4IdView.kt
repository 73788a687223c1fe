package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * My sign-up forms for one activity (a good); the view supplies the good's id.
 */
interface MyAtyForm4IdView : RefreshLoadView<AtyFormVo> {
    fun getGoodId(): Long

    fun getActivityId() = getGoodId()

    /** No activity to look up: the list stays empty. */
    fun finishLoad() = showEmpty()

    /** The list shows no playing bar, so a playback tick changes nothing here. */
    fun countProgress() {
    }
}
