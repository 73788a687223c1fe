/*
 * Fills an EditText with the question's stored answer, puts the cursor at its end, and attaches a
 * watcher that writes later edits back.
 */
package com.xc.mall.course.click

import android.widget.EditText
import com.xc.mall.bean.entity.QuestionVo

/** 绑定题目答案与输入监听 */
internal object AnswerBinder : (EditText, QuestionVo) -> Unit {
    override fun invoke(et: EditText, item: QuestionVo) = bind(et, item)

    private fun bind(et: EditText, item: QuestionVo) {
        et.setText(item.answer)
        et.setSelection(item.answer.length)
        et.addTextChangedListener(AnswerTextWatcher(item, et))
    }
}
