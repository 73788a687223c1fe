/*
 * Copies the EditText's current text into the QuestionVo's answer on every text change. The
 * changed CharSequence s is ignored, and the field is read again instead.
 */
package com.xc.mall.ui.course.adapter

import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.xc.mall.bean.entity.QuestionVo
import com.xc.xclib.base.SimpleTextWatcher

class AnswerWatcher(private val vo: QuestionVo, private val text: EditText): SimpleTextWatcher() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        vo.answer = text.getTextValue()
    }
}
