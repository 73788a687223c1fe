/*
 * Submits user feedback as one reactive chain. The phone, content and network text are wrapped in
 * a FeedbackVo, which passes through an upload step (with the optional list) and then the submit
 * step. The work is subscribed on the io scheduler and the result is delivered on the main thread
 * to FeedbackSubmitObserver.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.FeedbackVo
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.home.view.FeedBackView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedBackPresenter(val view: FeedBackView) : XCPresenter() {

    fun addFeedback(phone: String, content: String, netWorkStr: String, list: List<String>?) {
        view.showWait()
        val feedbackBean = FeedbackVo(phone, content, netWorkStr)
        val observer = FeedbackSubmitObserver(this)
        Observable.just(feedbackBean)
                .subscribeOn(Schedulers.io())
                .flatMap(FeedbackUploadFunc(this, list, feedbackBean))
                .flatMap(SubmitFeedbackFunc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        // The observer itself is the disposable, so the pending submission is tracked like every
        // other presenter request.
        addDisposable(observer)

    }
}
