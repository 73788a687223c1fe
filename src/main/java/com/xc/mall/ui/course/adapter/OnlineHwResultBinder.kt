/*
 * Binds one graded question on the result screen: it shows the subject and the number, then labels
 * the type and calls the adapter's matching result binder.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionVo

internal class OnlineHwResultBinder(private val adapter: OnlineHwResultAdapter): (BaseViewHolder, QuestionVo) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: QuestionVo) {
        // tvNo shows sortNo followed by a dot, so 3 becomes "3.".
        helper.setText(R.id.tvTitle, item.subject)
                        .setText(R.id.tvNo, "${item.sortNo}.")
        // Types 1 to 3 set the tvType label and pick the result binder. Any other type sets only
        // the title and the number.
        when(item.questionType){
            1->{
                helper.setText(R.id.tvType, "单选题")
                adapter.bindSingleResult(helper, item)
            }
            2->{
                helper.setText(R.id.tvType, "多选题")
                adapter.bindMultiResult(helper, item)
            }
            3->{
                helper.setText(R.id.tvType, "问答题")
                adapter.bindEssayResult(helper, item)
            }
        }
    }
}
