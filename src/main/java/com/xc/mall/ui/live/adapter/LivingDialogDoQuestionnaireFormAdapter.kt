/*
 * Renders the fields of one form question. Edit-text rows bind their input to formItem.answerValue
 * through a text watcher. Text-view rows show the field content and report taps on tvChoice as
 * item-child clicks, which the parent adapter turns into a gender or city dialog. The edit flag
 * disables inputs and withholds the click registration.
 */
package com.xc.mall.ui.live.adapter

import android.text.Editable
import android.widget.EditText
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.xclib.base.SimpleTextWatcher
import app.ui.common.combine

class LivingDialogDoQuestionnaireFormAdapter(list: List<QuestionnaireFormEntity>,
                                             var edit: Boolean = true) : BaseMultiItemQuickAdapter<QuestionnaireFormEntity, BaseViewHolder>(list) {

    init {
        addItemType(QuestionnaireFormEntity.TYPE_TV, R.layout.item_do_questionnaire_form_tv)
        addItemType(QuestionnaireFormEntity.TYPE_ET, R.layout.item_do_questionnaire_form_et)
    }

    override fun convert(helper: BaseViewHolder?, item: QuestionnaireFormEntity?) {

        combine(helper, item?.questionItem?.questionnaireFormItem) { holder, formItem ->

            when (item?.itemType) {
                QuestionnaireFormEntity.TYPE_ET -> {
                    //editText
                    val etAnswer = holder.getView<EditText>(R.id.etAnswer)
                    etAnswer.isEnabled = edit

                    // Drops the watcher left by a previous bind before setText. That way the new
                    // text is not copied into another field's answerValue.
                    etAnswer.tag?.let {
                        if (it is SimpleTextWatcher) etAnswer.removeTextChangedListener(it)
                    }

                    // The text is set before the new watcher is attached, so filling the field
                    // does not write back into the data.
                    etAnswer.setText(formItem.answerValue)

                    val watcher = object : SimpleTextWatcher() {
                        override fun afterTextChanged(s: Editable?) {
                            // A null Editable is stored as an empty string.
                            formItem.answerValue = s?.toString() ?: ""
                        }
                    }
                    etAnswer.addTextChangedListener(watcher)

                    // Keeping the watcher in the tag lets the next bind of this view find and
                    // remove it.
                    etAnswer.tag = watcher
                }
                QuestionnaireFormEntity.TYPE_TV -> {
                    //textView
                    holder.setText(R.id.tvChoice, formItem.content)

                    if (edit)
                        // The click is registered only in edit mode, so read-only forms never open
                        // a dialog.
                        holder.addOnClickListener(R.id.tvChoice)
                }
            }
        }
    }
}
