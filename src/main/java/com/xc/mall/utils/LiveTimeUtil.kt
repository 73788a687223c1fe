package com.xc.mall.utils

import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.util.AppUtils

/** Where now stands against a live's times: -1 before it, 0 within it, 1 after it. */
object LiveTimeUtil {
    fun checkLiveTime(live: CourseLive?): Int = AppUtils.getLiveStatus(live)
}
