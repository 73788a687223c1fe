/*
 * Shows StudyPlanVo entries in item_study_plan rows, and StudyPlanBinder fills each row.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.StudyPlanVo

/** Study plans with their lesson counts. */
class StudyPlanAdapter(list: MutableList<StudyPlanVo>) : BaseQuickAdapter<StudyPlanVo, BaseViewHolder>(R.layout.item_study_plan, list) {

    override fun convert(helper: BaseViewHolder, item: StudyPlanVo) {
        // Each bind creates a new binder built around this adapter.
        StudyPlanBinder(this).invoke(helper, item)
    }
}
