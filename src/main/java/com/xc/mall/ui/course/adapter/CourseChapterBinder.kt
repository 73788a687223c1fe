/*
 * Binds an ebook chapter row with its name and its try or lock markers.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseChapter

class CourseChapterBinder(val adapter: CourseEbookChapterAdapter) :(BaseViewHolder, CourseChapter) -> BaseViewHolder {

    override fun invoke(helper: BaseViewHolder, item: CourseChapter): BaseViewHolder {
        // When the status is not 1, free chapters show the try label and paid chapters show the
        // status icon. When the status is 1, both are hidden.
        val showTry = adapter.courseStatus != 1 && item.isFree
        return helper.setText(R.id.tvName, item.name)
                .setGone(R.id.tvTry, showTry)
                .setGone(R.id.ivStatus, adapter.courseStatus != 1 && !item.isFree)
    }
}
