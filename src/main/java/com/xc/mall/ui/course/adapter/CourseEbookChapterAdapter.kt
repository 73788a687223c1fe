/*
 * Lists ebook chapters and hands each row to CourseChapterBinder, which holds this adapter and so
 * can read courseStatus while binding.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseChapter

/**
 * Chapters of an ebook; courseStatus is the good's isListen (1 = bought).
 */
class CourseEbookChapterAdapter : BaseQuickAdapter<CourseChapter, BaseViewHolder>(R.layout.item_course_chapter) {
    var courseStatus: Int? = null
    private val binder = CourseChapterBinder(this)

    /**
     * Only stores the value; rows already shown change only when they are bound again.
     */
    fun setListen(isListen: Int?) {
        courseStatus = isListen
    }

    override fun convert(helper: BaseViewHolder, item: CourseChapter) {
        binder(helper, item)
    }
}
