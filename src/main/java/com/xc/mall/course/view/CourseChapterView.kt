/*
 * View contract for loading one CourseChapter, with a failure callback and a Context getter.
 */
package com.xc.mall.course.view

import android.content.Context
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.ui.base.view.LoadingView

interface CourseChapterView : LoadingView {
    fun onChapterLoadFailed()

    fun showChapter(corChapter: CourseChapter)

    fun getContext(): Context
}
