/*
 * Copies the EditText's text into the question's answer on every text change, so the question
 * model holds what is in the field after each edit.
 */
package com.xc.mall.course.click

import android.widget.EditText
import app.ui.common.getValue as textValue
import com.xc.mall.bean.entity.QuestionVo
import com.xc.xclib.base.SimpleTextWatcher

/** 将输入同步到题目模型 */
class AnswerTextWatcher internal constructor(private val question: QuestionVo, private val editText: EditText) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { question.answer = editText.textValue() }
}
