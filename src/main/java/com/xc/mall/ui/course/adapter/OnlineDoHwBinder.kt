/*
 * Binds one homework question for answering: it sets the subject, then hands off to the adapter's
 * single, multiple or essay binder by questionType.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionVo

/**
 * Des: 做作业适配器
 *
 */
internal class OnlineDoHwBinder(private val adapter: OnlineDoHwAdapter): (BaseViewHolder, QuestionVo) -> Boolean {
    override fun invoke(helper: BaseViewHolder, item: QuestionVo): Boolean {
        helper.setText(R.id.tvTitle, item.subject)
        // Question types other than 1, 2 and 3 get only the title.
        when(item.questionType){
            1->{ // 单选题
                adapter.bindSingleChoice(helper, item)
            }
            2->{ // 多选题
                adapter.bindMultiChoice(helper, item)
            }
            3->{ // 问答题
                adapter.bindEssay(helper, item)
            }
        }
        // The runnable runs after layout, when itemView has a measured height to store in doHeight
        // before the click. The returned Boolean is View.post's result, meaning whether the
        // runnable was queued.
        return helper.itemView.post {
            item.doHeight = helper.itemView.height
            helper.itemView.performClick()
        }
    }
}
