package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.util.CourseChapterCache
import com.xc.mall.data.response.ObjectDtoFunction
import java.io.IOException

/**
 * The apply argument is the cache key, but the server fallback always fetches by the constructor's
 * chapterId.
 */
internal class ChapterLoader(private val presenter: ReadEbookPresenter, private val chapterId: Long) : e.a.d.e_2<Long, e.a.j_2<CourseChapter>> {
    // Uses the locally cached chapter if present, otherwise loads it from the server
    @Throws(IOException::class)
    override fun apply(t: Long): e.a.j_2<CourseChapter> {
        val chapter = CourseChapterCache.loadDetail(t, presenter.getView().getContext())
        return if (chapter != null) {
            e.a.j_2.c(chapter)
        } else GoodService.getInstance().getChapter(chapterId).c(ObjectDtoFunction())
    }

}
