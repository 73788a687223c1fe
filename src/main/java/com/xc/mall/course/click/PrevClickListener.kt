/*
 * Steps back one question; on the first question (curPos 0) the click does nothing.
 */
package com.xc.mall.course.click

import android.view.View

/** 前一题 */
internal class PrevClickListener(private val owner: OnlineHwFragment) : View.OnClickListener {
    override fun onClick(v: View?) { if (owner.curPos > 0) owner.showQuestion(owner.curPos - 1) }
}
