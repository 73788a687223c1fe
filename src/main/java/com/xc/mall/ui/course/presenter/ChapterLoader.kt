/*
 * An RxJava Function that turns a Long into an Observable of one CourseChapter. It looks in
 * CourseChapterCache first, using the presenter view's context. On a miss it fetches chapterId
 * from GoodService and unwraps the response with ObjectFunction.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.util.CourseChapterCache
import com.xc.mall.data.response.ObjectFunction as ObjectDtoFunction
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.IOException

internal class ChapterLoader(private val presenter: ReadEbookPresenter, private val chapterId: Long) : Function<Long, Observable<CourseChapter>> {
    // Uses the locally cached chapter if present, otherwise loads it from the server
    @Throws(IOException::class)
    override fun apply(t: Long): Observable<CourseChapter> {
        val chapter = CourseChapterCache.loadDetail(t, presenter.view.getContext())
        return if (chapter != null) {
            Observable.just(chapter)
        } else GoodService.getInstance().getChapter(chapterId).map(ObjectDtoFunction())
    }

}
