/*
 * Advances to the next question only when submitAnswer accepts the current one; on the last
 * question nothing moves.
 */
package com.xc.mall.course.click

import android.view.View

/** 后一题 */
internal class NextClickListener(private val owner: OnlineHwFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click does nothing while the homework or its question list is null.
        val questionVoList = owner.onlineHwVo?.questionVoList ?: return
        if (owner.submitAnswer(owner.curPos)) {
            if (owner.curPos < questionVoList.size - 1) {
                owner.showQuestion(owner.curPos + 1)
            }
        }
    }
}
