/*
 * Binds a title string into a row's tvTitle view and returns the same holder.
 */
package com.xc.mall.ui.studyplan.presenter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

internal object StudyPlanTitleConverter : (BaseViewHolder, String) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: String): BaseViewHolder {
        return helper.setText(R.id.tvTitle, item)
    }
}
