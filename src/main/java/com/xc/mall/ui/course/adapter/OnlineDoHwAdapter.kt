/*
 * Lays out each question by its questionType and lets it be answered in place. OnlineDoHwBinder,
 * holding this adapter, binds each row. The bind methods fill either the options list or the text
 * field and attach the listeners that take the input.
 */
package com.xc.mall.ui.course.adapter

import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionVo

/**
 * All the questions of a homework to answer in one list: options for choice questions (type 1
 * single, 2 multiple), a text field for the others.
 */
class OnlineDoHwAdapter(data: List<QuestionVo>) : BaseQuickAdapter<QuestionVo, BaseViewHolder>(data) {
    private val binder = OnlineDoHwBinder(this)

    override fun getDefItemViewType(position: Int) = mData[position].questionType

    /**
     * No layout is passed to the constructor, so this override supplies it: types 1 and 2 share
     * the options layout, and any other value, such as 3, gets the text layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            createBaseViewHolder(parent, if (viewType == 1 || viewType == 2) R.layout.item_do_hw_single else R.layout.item_do_hw_simple)

    override fun convert(helper: BaseViewHolder, item: QuestionVo) {
        binder(helper, item)
    }

    fun bindSingleChoice(helper: BaseViewHolder, item: QuestionVo) {
        val rcvItems = choiceList(helper)
        // A null option list becomes an empty one, so the question shows no options instead of
        // failing.
        val adapter = OnlineDoHwChoiceAdapter(item.questionItemVoList.orEmpty())
        adapter.setOnItemClickListener(RadioGroupClickListener(item.questionItemVoList.orEmpty(), adapter, rcvItems))
        rcvItems.adapter = adapter
    }

    fun bindMultiChoice(helper: BaseViewHolder, item: QuestionVo) {
        val adapter = OnlineDoHwChoiceAdapter(item.questionItemVoList.orEmpty())
        adapter.setOnItemClickListener(ChoiceToggleListener(item.questionItemVoList.orEmpty(), adapter))
        choiceList(helper).adapter = adapter
    }

    fun bindEssay(helper: BaseViewHolder, item: QuestionVo) {
        val etAnswer = helper.getView<EditText>(R.id.etAnswer)
        // The stored answer is filled in before the watcher is attached, so this fill does not
        // reach the new watcher.
        etAnswer.setText(item.answer)
        etAnswer.addTextChangedListener(AnswerWatcher(item, etAnswer))
    }

    private fun choiceList(helper: BaseViewHolder): RecyclerView {
        val rcvItems = helper.getView<RecyclerView>(R.id.rcvItems)
        // A recycled row keeps its layout manager; only a fresh list gets a new one.
        rcvItems.layoutManager = rcvItems.layoutManager ?: LinearLayoutManager(mContext)
        // The options list does not scroll on its own inside the outer list.
        ViewCompat.setNestedScrollingEnabled(rcvItems, false)
        return rcvItems
    }
}
