package com.xc.mall.ui.studyplan.presenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

/** The medal names of a study plan's levels, in one row. */
class StudyPlanHeaderHonorAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_study_plan_title, list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        StudyPlanTitleConverter.invoke(helper, item)
    }
}
