/*
 * Shows GoodVo entries in item_home_study_plan rows, and StudyGoodBinder fills each row.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo

/** Goods being studied. */
class HomeStudyPlanAdapter(list: MutableList<GoodVo>) : BaseQuickAdapter<GoodVo, BaseViewHolder>(R.layout.item_home_study_plan, list) {

    override fun convert(helper: BaseViewHolder, item: GoodVo) {
        // Each bind builds a fresh binder that holds this adapter.
        StudyGoodBinder(this).invoke(helper, item)
    }
}
