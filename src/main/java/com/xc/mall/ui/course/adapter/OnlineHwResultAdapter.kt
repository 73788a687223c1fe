/*
 * Shows each answered question through OnlineHwResultBinder, built with this adapter. Choice
 * questions get an options list in result mode, and text questions get their written answer. Each
 * path sets the visibility of both views because rows are reused.
 */
package com.xc.mall.ui.course.adapter

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionVo

/**
 * The answered questions of a homework, with the options chosen or the text written.
 */
class OnlineHwResultAdapter(data: List<QuestionVo>) : BaseQuickAdapter<QuestionVo, BaseViewHolder>(R.layout.item_online_hw_result, data) {
    private val binder = OnlineHwResultBinder(this)

    override fun convert(helper: BaseViewHolder, item: QuestionVo) {
        binder(helper, item)
    }

    fun bindSingleResult(helper: BaseViewHolder, item: QuestionVo) {
        bindChoices(helper, item)
    }

    fun bindMultiResult(helper: BaseViewHolder, item: QuestionVo) {
        bindChoices(helper, item)
    }

    fun bindEssayResult(helper: BaseViewHolder, item: QuestionVo) {
        helper.setGone(R.id.rcvItems, false)
                .setGone(R.id.tvAnswer, true)
                .setText(R.id.tvAnswer, item.answer)
    }

    private fun bindChoices(helper: BaseViewHolder, item: QuestionVo) {
        // In setGone, true makes a view visible and false removes it from the layout; here the
        // text view is removed, and bindEssayResult removes the list.
        helper.setGone(R.id.rcvItems, true).setGone(R.id.tvAnswer, false)
        val rcvItems = helper.getView<RecyclerView>(R.id.rcvItems)
        rcvItems.layoutManager = rcvItems.layoutManager ?: LinearLayoutManager(mContext)
        ViewCompat.setNestedScrollingEnabled(rcvItems, false)
        // A null option list shows as an empty list; isResult true makes the options show the
        // chosen state instead of taking input.
        rcvItems.adapter = OnlineDoHwChoiceAdapter(item.questionItemVoList ?: emptyList(), true)
    }
}
