/*
 * Binds one ChooseAtyVo into a row and returns the holder. The row shows the course name, used and
 * stock counts, a yellow or grey tvApply background chosen by flag, and the study time. The study
 * time's setGone flag is true only when it is non-blank.
 */
package com.xc.mall.ui.order.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ChooseAtyVo

internal object ChooseAtyItemConverter : (BaseViewHolder, ChooseAtyVo) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: ChooseAtyVo): BaseViewHolder {
        return helper.setText(R.id.tvTitle, item.courseName)
                .setText(R.id.tvCount, item.usedNumDesc)
                .setText(R.id.tvLeft, item.storeNumDesc)
                .setBackgroundRes(R.id.tvApply, if (item.flag) R.drawable.rect3_yellow_ecc else R.drawable.rect3_grayd8)
                .setText(R.id.tvTime, item.studyTimeDesc)
                .setGone(R.id.tvTime, !item.studyTimeDesc.isNullOrBlank())
    }
}
