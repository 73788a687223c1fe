/*
 * Loads ebook chapters on an io thread and delivers them on the main thread. It also runs one
 * countdown that fires a hide event, and it forwards reading status through the combine helper
 * imported as loadEbook. hideCount holds the only pending timer: toHide disposes any earlier one
 * before it starts a new one, and onDestroy disposes it before the parent cleans up.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.course.view.ReadEbookView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.ui.common.combine as loadEbook
import java.util.concurrent.TimeUnit

class ReadEbookPresenter(val view: ReadEbookView) : XCPresenter() {
    private var hideCount: Disposable? = null
    override fun onDestroy() {
        destroyHide()
        super.onDestroy()
    }

    fun fetchChapter(chapterId: Long) {
        view.showWait()
        // subscribeOn puts both the just emission and the ChapterLoader flatMap on the io
        // scheduler.
        Observable.just(chapterId).subscribeOn(Schedulers.io())
                .flatMap(ChapterLoader(this, chapterId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ChapterSubscriber(this)).add()
    }

    fun toHide(delay: Long) {
        hideCount?.dispose()
        // This timer is not passed to add(), so it is disposed only through hideCount.
        hideCount = Observable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ReadEbookRefreshSubscriber(this))
    }

    fun addChapterLocal(courseChapter: CourseChapter) {
        // Blank chapter text is skipped, so only chapters with content reach
        // CourseChapterSubscriber.
        if (courseChapter.detail.isBlank()) {
            return
        }
        Observable.just(courseChapter.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CourseChapterSubscriber(courseChapter)).add()
    }

    fun uploadStatus(chapterId: Long, id: Long?) {
        loadEbook(chapterId, id, ReadEbookLoader(this))
    }

    fun destroyHide() {
        hideCount?.dispose()
    }
}
