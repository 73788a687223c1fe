package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.CourseLivePeopleNum

/**
 * The summary after a live: how many watched it.
 */
interface LivingPushEndView {
    fun onLiveLogPeopleNum(t: CourseLivePeopleNum)
}
