/*
 * Renders a questionnaire as a list with four row types: 1 single choice, 2 multiple choice, 3
 * free text and 4 a form of fields. Choice and form rows each host a nested RecyclerView with
 * their own child adapter. Every answer is written back into the data objects (isChoose, answer,
 * answerValue), so the data stays correct as views are recycled and rebound. Form fields keyed
 * "gender" or otherwise open a shared dialog. chooseQId records which question asked, and
 * onDialogChoose stores the pick and refreshes that nested row. The edit flag decides whether any
 * click or text listener is attached.
 */
package com.xc.mall.ui.live.adapter

import android.text.Editable
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.GenderEnum
import com.xc.mall.bean.entity.QuestionnaireQuestionVo
import com.xc.mall.ui.dialog.ChoiceDialog
import com.xc.mall.ui.dialog.CityDialog
import com.xc.xclib.base.SimpleTextWatcher
import app.ui.common.combine
import androidx.core.view.ViewCompat

class LivingDialogDoQuestionnaireAdapter(list: MutableList<QuestionnaireQuestionVo>,
                                         var edit: Boolean = true) : BaseMultiItemQuickAdapter<QuestionnaireQuestionVo, BaseViewHolder>(list) {

    init {
        // Types 1 and 2 share a layout; only their click handling in fillSingle and fillMulti
        // differs.
        addItemType(1, R.layout.item_do_questionnaire_single)
        addItemType(2, R.layout.item_do_questionnaire_single)
        addItemType(3, R.layout.item_do_questionnaire_simple)
        addItemType(4, R.layout.item_do_questionnaire_form)
    }

    override fun convert(helper: BaseViewHolder?, item: QuestionnaireQuestionVo?) {
        combine(helper, item) { holder, vo ->
            when (vo.itemType) {
                1 -> fillSingle(holder, vo)
                2 -> fillMulti(holder, vo)
                3 -> fillSimple(holder, vo)
                4 -> fillForm(holder, vo)
            }
        }
    }


    /**
     * Both dialogs are created on first use and then reused, and they are only shown when not
     * already showing.
     */
    private var genderDialog: ChoiceDialog<GenderEnum>? = null
    private var cityDialog: CityDialog? = null

    private fun showGenderDialog() {
        if (genderDialog != null) {
            if (!genderDialog!!.isShowing)
                genderDialog!!.show()
        } else {
            // The chosen gender is stored through its toString under the field key "gender".
            genderDialog = ChoiceDialog(mContext, listOf(GenderEnum.Male, GenderEnum.FeMale), { onDialogChoose(it.toString(), "gender") })
            genderDialog?.show()
        }
    }

    private fun showCityDialog() {
        if (cityDialog != null) {
            if (!cityDialog!!.isShowing)
                cityDialog!!.show()
        } else {
            // A null city is stored as an empty string, and the other callback values are ignored.
            cityDialog = CityDialog(mContext, { _, city, _ -> onDialogChoose(city ?: "", "city") }, true)
            cityDialog?.show()
        }
    }

    /**
     * qid of the form question whose field opened a dialog, set in the fillForm click listener
     * before the user picks.
     */
    private var chooseQId: Long? = null
    /**
     * Scans data for the question with chooseQId; with duplicates the last match wins. It then
     * walks that question's items and updates only the first one whose form key equals key. The
     * item index is also the row in the nested form adapter, because fillForm maps the list one to
     * one. For example, with qid 7 at row 2 and fields [name, gender], choosing Male sets gender's
     * answerValue and refreshes nested row 1 of row 2. If the row view is not available, only the
     * data changes.
     */
    private fun onDialogChoose(v: String, key: String) {
        var mayBeChoose: QuestionnaireQuestionVo? = null
        //查找出需要填的问题
        data.forEach {
            if (it.qid == chooseQId) {
                mayBeChoose = it
            }
        }

        //如果找到对应的数据,赋值并刷新对应的子item
        if (mayBeChoose != null) {
            val idx = data.indexOf(mayBeChoose)
            mayBeChoose?.questionItemList?.forEachIndexed { index, questionItemVo ->
                if (key == questionItemVo.questionnaireFormItem?.key) {
                    questionItemVo.questionnaireFormItem?.answerValue = v

                    //手动设置这个值刷新
                    questionItemVo.item2Desc()
                    getViewByPosition(idx, R.id.rcvItems)?.let {
                        if (it is RecyclerView) {
                            it.adapter?.let {
                                it.notifyItemChanged(index)
                            }
                        }
                    }
                    return
                }

            }
        }
    }

    /**
     * Header used by choice rows: the label follows questionType, so values other than 1 and 2
     * show an empty label.
     */
    private fun fillHeader(helper: BaseViewHolder, item: QuestionnaireQuestionVo) {
        helper
                .setText(R.id.tvTitle, "           " + item.subject)
                .setText(R.id.tvType, when (item.questionType) {
                    1 -> "单选"
                    2 -> "多选"
                    else -> ""
                })
    }

    /**
     * A new form adapter is built on every bind, so the nested rows always reflect the current
     * data.
     */
    private fun fillForm(helper: BaseViewHolder, item: QuestionnaireQuestionVo) {
        helper.setText(R.id.tvTitle, item.subject)


        item.questionItemList?.let {
            val rv = helper.getView<RecyclerView>(R.id.rcvItems)
            // Keeps the layout manager a recycled view already has instead of replacing it.
            rv.layoutManager = rv.layoutManager ?: LinearLayoutManager(mContext)

            // The inner list does not scroll on its own and moves with the outer list.
            ViewCompat.setNestedScrollingEnabled(rv, false)

            val adapter = LivingDialogDoQuestionnaireFormAdapter(it.map { QuestionnaireFormEntity(it) }, edit)
            rv.adapter = adapter

            adapter.notifyDataSetChanged()

            adapter.setOnItemChildClickListener { formAdapter, view, position ->
                val entity = formAdapter.getItem(position) as? QuestionnaireFormEntity
                // Reacts only to tvChoice on text-type fields. The key "gender" opens the gender
                // dialog, and any other text-type key opens the city dialog.
                if (view.id == R.id.tvChoice && entity != null && entity.itemType == QuestionnaireFormEntity.TYPE_TV) {
                    if (entity.questionItem?.questionnaireFormItem?.key == "gender") {
                        showGenderDialog()
                    } else {

                        showCityDialog()
                    }
                    // remember which question the dialog answer belongs to
                    chooseQId = getItem(helper.adapterPosition)?.qid
                }
            }
        }
    }

    private fun fillSingle(helper: BaseViewHolder, item: QuestionnaireQuestionVo) {
        fillHeader(helper, item)
        item.questionItemList?.let {
            val rv = helper.getView<RecyclerView>(R.id.rcvItems)
            rv.layoutManager = rv.layoutManager ?: LinearLayoutManager(mContext)

            ViewCompat.setNestedScrollingEnabled(rv, false)

            val adapter = LivingDialogDoQuestionnaireChoiceAdapter(it)
            rv.adapter = adapter

            adapter.notifyDataSetChanged()

            if (edit)
                // Single choice sets only the clicked index to chosen and clears the rest. For
                // example, [true,false,false] with index 2 clicked becomes [false,false,true]. The
                // full refresh is posted rather than run inside the click callback.
                adapter.setOnItemClickListener { _, _, position ->
                    it.forEachIndexed { index, questionItemVo ->
                        questionItemVo.isChoose = index == position
                    }
                    rv.post { adapter.notifyDataSetChanged() }
                }
        }
    }

    private fun fillMulti(helper: BaseViewHolder, item: QuestionnaireQuestionVo) {
        fillHeader(helper, item)

        item.questionItemList?.let {
            val rv = helper.getView<RecyclerView>(R.id.rcvItems)
            rv.layoutManager = rv.layoutManager ?: LinearLayoutManager(mContext)
            ViewCompat.setNestedScrollingEnabled(rv, false)

            val adapter = LivingDialogDoQuestionnaireChoiceAdapter(it)
            rv.adapter = adapter
            adapter.notifyDataSetChanged()

            if (edit) {
                // Multiple choice toggles only the clicked option and refreshes just that row.
                adapter.setOnItemClickListener { _, _, position ->
                    it[position].isChoose = !it[position].isChoose
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun fillSimple(helper: BaseViewHolder, item: QuestionnaireQuestionVo) {
        helper.setText(R.id.tvTitle, item.subject)

        val et = helper.getView<EditText>(R.id.etAnswer)
        et.isEnabled = edit

        if (edit) {
            // A recycled EditText still carries the previous row's watcher in its tag. Removing it
            // stops typing here from writing into another question's answer.
            et.tag?.let {
                if (it is SimpleTextWatcher) et.removeTextChangedListener(it)
            }

            val watcher = object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    item.answer = et.text.toString()
                }
            }
            et.addTextChangedListener(watcher)
            et.tag = watcher
        }

        // setText runs after the new watcher is attached, so the shown text is written back and a
        // blank answer becomes an empty string.
        if (item.answer.isNullOrBlank()) {
            et.setText("")
        } else {
            et.setText(item.answer)
        }

    }


    /** False once the questionnaire was answered: the answers are only shown. */
    var editable: Boolean
        get() = edit
        set(value) {
            edit = value
        }
}
