/*
 * Shows loading, resolves a LiveShowCase's picture to a URL string, and chains ShowcasePicMapper
 * and ObjectFunction on the io scheduler. The outcome goes to ShowcaseSaveObserver on the main
 * thread. The subscription is passed to addDisposable.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.data.response.ObjectFunction
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CreateShowcaseView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 课程添加商品
 */
class CreateShowcasePresenter(val view: CreateShowcaseView) : XCPresenter() {
    fun addOrUpdateLiveGood(showcase:LiveShowCase) {
        view.showLoading()
        // A showcase whose picUrl is null triggers no request after showLoading.
        showcase.picUrl?.let { picUrl ->
            //上传图片
            val observer = getPicUrl(picUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(ShowcasePicMapper(this,showcase))
                .map(ObjectFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ShowcaseSaveObserver(this,showcase))
            addDisposable(observer)
        }

    }

    // Remote URLs are used as they are; anything else is uploaded first
    private fun getPicUrl(picUrl: String): Observable<String> {
        // Values starting with https also match. Any other value goes through
        // ShowcaseUploadFunction, then ShowcasePicUrlFunction and ObjectFunction.
        return if (picUrl.startsWith("http")) {
            Observable.just(picUrl)
        } else {
            Observable.just(picUrl)
                .map(ShowcaseUploadFunction(this))
                .flatMap(ShowcasePicUrlFunction)
                .map(ObjectFunction())
        }
    }

    /**
     * createShowcase delegates to addOrUpdateLiveGood, so create and update share one chain.
     */
    fun createShowcase(showcase: LiveShowCase) = addOrUpdateLiveGood(showcase)
}
