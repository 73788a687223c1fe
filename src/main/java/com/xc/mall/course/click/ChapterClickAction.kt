/*
 * Decides what a chapter tap does: a chapter that is not free, in a good whose isListen is not 1,
 * opens the buy flow, and anything else is watched from the tapped view.
 */
package com.xc.mall.course.click

import android.view.View
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.bean.entity.NewGood

/**
 * 目录列表点击事件响应
 * */
internal class ChapterClickAction(private val listener: ChapterItemClickListener, private val itemView: View) : ((NewGood, CourseChapter) -> Unit) {
    override fun invoke(good: NewGood, courseChapter: CourseChapter) {
        // For example, isListen 0 with isFree false goes to onBuyClick, while isListen 1, or
        // isFree true, goes to watchChapter.
        if (good.isListen != 1 && !courseChapter.isFree) {
            listener.fragment.parentActivity?.onBuyClick()
        } else {
            listener.fragment.watchChapter(courseChapter.id, itemView)
        }
    }

}
