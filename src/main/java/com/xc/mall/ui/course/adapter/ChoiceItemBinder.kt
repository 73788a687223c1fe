/*
 * Binds one answer option: rbItem shows the value and the description with a space between them,
 * and its checked state follows item.checked. The holder is returned for chaining.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionItemVo

internal object ChoiceItemBinder: (BaseViewHolder, QuestionItemVo) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: QuestionItemVo): BaseViewHolder {
        return helper.setText(R.id.rbItem, "${item.value} ${item.description}")
                     .setChecked(R.id.rbItem, item.checked)
    }
}
