/*
 * View contract for a GoodVo list that also reports a course type and header items.
 */
package com.xc.mall.course.view

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.view.RefreshLoadView

interface AllEbookView : RefreshLoadView<GoodVo> {
    fun getCourseType(): Int

    fun onHeadData(list: List<GoodVo>? = null)
}
