package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseLive

/**
 * The live classes of a course; courseStatus is the good's isListen (1 = bought), null to use the
 * course that plays.
 */
class CourseLiveAdapter(data: List<CourseLive>) : BaseQuickAdapter<CourseLive, BaseViewHolder>(R.layout.item_course_live, data) {
    var courseStatus: Int? = null
    private val binder = CourseLiveBinder(this)

    override fun convert(helper: BaseViewHolder, item: CourseLive) {
        binder(helper, item)
    }
}
