/*
 * Drives the audio course screen: course detail and collect status, collecting, comment and rating
 * pages, new comments and rates, and a QR code image that can be saved. Each request is registered
 * with addDisposable and handed to its own observer, which receives this presenter. Comments and
 * ratings keep separate page counters that share pageSize 20.
 */
package com.xc.mall.ui.course.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.GoodBuyBar
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.ui.course.view.CoursePlayingAudioView
import com.xc.mall.ui.live.presenter.BitmapMapper
import com.xc.mall.ui.vip.presenter.SaveImgMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CoursePlayingAudioPresenter(internal val view: CoursePlayingAudioView) : XCPlayPresenter() {
    /** The comments asked for are their first page. */
    var isRefresh = true
        private set
    /** The last page of comments was a full one. */
    var hasMore = false
        internal set
    /**
     * Next comment page to ask for; only getCommentList changes it.
     */
    private var commentPage = 1
    internal var ratePage = 1
        private set
    internal val pageSize = 20

    override fun countProgress() {
        //统计进度
        view.countProgress()
    }

    /**
     * The course, then whether the user collected it.
     */
    fun getCourseDetail(goodId: Long, showLoading: Boolean) {
        addDisposable(GoodService.get().getGoodDetail(goodId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(AudioCourseObserver(this)))
        // The status query passes a fresh GoodBuyBar and no callback block.
        addDisposable(GoodService.get().getCollectStatus(goodId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(AudioCollectObserver(this, GoodBuyBar(), null)))
    }

    /**
     * Collects the course or takes it out; block gets true once it was collected.
     */
    fun collect(good: NewGood, buyBar: GoodBuyBar, block: (Boolean) -> Unit) {
        addDisposable(GoodService.get().collect(good.id)
                .compose(ObjectDtoTransformer())
                .subscribeWith(AudioCollectObserver(this, buyBar, block)))
    }

    /**
     * The next page of comments; the first call asks for page 1.
     */
    fun getCommentList(goodId: Long) {
        // This is decided before the increment: on the first call commentPage is 1, so isRefresh
        // is true and commentPage becomes 2.
        isRefresh = commentPage == 1
        // On error the counter steps back. If page 2 is asked for, commentPage becomes 3; if that
        // request fails it returns to 2, so the next call asks for page 2 again.
        addDisposable(GoodService.get().getCommentPage(goodId, commentPage++, pageSize)
                .compose(ObjectDtoTransformer())
                .doOnError { commentPage-- }
                .subscribeWith(AudioCommentObserver(this)))
    }

    fun addComment(goodId: Long, content: String, quoteId: Long?) {
        addDisposable(GoodService.get().addComment(goodId, content, quoteId)
                .compose(BaseDtoTransformer())
                .subscribeWith(AudioCommentAddObserver(this, content, quoteId)))
    }

    fun getRateBrief(goodId: Long) {
        addDisposable(GoodService.get().getRateBrief(goodId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(AudioRateBriefObserver(this)))
    }

    /**
     * Sets the next rate page, for example 1 to start the rate list over.
     */
    fun setRatePage(page: Int) {
        ratePage = page
    }

    fun getRateList(goodId: Long) {
        // Both the request and the observer get the current ratePage before it moves on: with
        // ratePage 1, both see 1 and ratePage becomes 2.
        addDisposable(GoodService.get().getRateList(goodId, ratePage, pageSize)
                .compose(ObjectDtoTransformer())
                .subscribeWith(AudioRateListObserver(this, ratePage++)))
    }

    fun addRate(goodId: Long, star: Int) {
        addDisposable(GoodService.get().rate(goodId, star, 1)
                .compose(ObjectDtoTransformer())
                .subscribeWith(AudioRateObserver(this)))
    }

    fun createQrCode(url: String, size: Int) {
        // BitmapMapper builds the bitmap on an IO thread, and AudioQrCodeObserver receives it on
        // the main thread.
        addDisposable(Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(BitmapMapper(size))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(AudioQrCodeObserver(this)))
    }

    /**
     * Inside this method, view refers to the parameter, not the presenter's view field.
     * SaveImgMapper runs on an IO thread and the result arrives on the main thread.
     */
    fun saveImage(context: Context, view: View, name: String) {
        addDisposable(Observable.just(view)
                .subscribeOn(Schedulers.io())
                .map(SaveImgMapper(context, view, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(AudioSaveObserver(this)))
    }
}
