/*
 * Binds each lesson row by building a StudyPlanItemConverter with this adapter and invoking it
 * with the holder and item.
 */
package com.xc.mall.ui.studyplan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.PlanCourseVo

/** Lessons of a study plan with their progress. */
class StudyPlanAdapter(list: MutableList<PlanCourseVo>) : BaseQuickAdapter<PlanCourseVo, BaseViewHolder>(R.layout.item_study_plan, list) {

    override fun convert(helper: BaseViewHolder, item: PlanCourseVo) {
        // A new converter is built on every bind, and none is kept between rows.
        StudyPlanItemConverter(this).invoke(helper, item)
    }
}
