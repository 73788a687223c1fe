/*
 * Shows loading, turns the item's picture into a URL string, then chains LiveGoodPicMapper's
 * request and ObjectFunction on the io scheduler. The result reaches LiveGoodSaveObserver on the
 * main thread. Each subscription is passed to addDisposable.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.CreateLiveVo
import com.xc.mall.data.response.ObjectFunction
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CreateLiveGoodView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateLiveGoodPresenter(val view: CreateLiveGoodView) : XCPresenter() {
    fun addOrUpdateLiveGood(createLiveVo:CreateLiveVo) {
        view.showLoading()
        // Only an item with a picUrl is sent. A null picUrl starts no request.
        createLiveVo.picUrl?.let { picUrl ->
            //上传图片
            val observer = getPicUrl(picUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(LiveGoodPicMapper(this,createLiveVo))
                .map(ObjectFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(LiveGoodSaveObserver(this,createLiveVo))
            addDisposable(observer)
        }

    }

    // Remote URLs are used as they are; anything else is uploaded first
    private fun getPicUrl(picUrl: String): Observable<String> {
        // The prefix test also matches values starting with https. A path such as /storage/a.jpg
        // takes the second branch through PicUploadFunction and PicUrlFunction.
        return if (picUrl.startsWith("http")) {
            Observable.just(picUrl)
        } else {
            Observable.just(picUrl)
                .map(PicUploadFunction(this))
                .flatMap(PicUrlFunction)
                .map(ObjectFunction())
        }
    }

    /**
     * createLive is only another name for addOrUpdateLiveGood, so both follow one path.
     */
    fun createLive(createLiveVo: CreateLiveVo) = addOrUpdateLiveGood(createLiveVo)
}
