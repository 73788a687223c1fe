/*
 * Binds an option row on the result screen. rbItem shows the value, the description and the
 * checked state, and the same checked flag is passed to setGone to drive tvStatus.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionItemVo

internal object ChoiceResultBinder: (BaseViewHolder, QuestionItemVo) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: QuestionItemVo): BaseViewHolder {
        return helper.setText(R.id.rbItem, "${item.value} ${item.description}")
                     .setChecked(R.id.rbItem, item.checked)
                     .setGone(R.id.tvStatus, item.checked)
    }
}
