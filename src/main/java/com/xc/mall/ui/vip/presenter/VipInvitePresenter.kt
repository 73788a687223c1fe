/*
 * Presenter for an invite screen that runs three background jobs. Each job runs on an IO thread
 * and hands its result to the main thread. One job loads a paged invite list using the base
 * presenter's page and pageSize. Another builds a bitmap from a string at a given width, and the
 * third saves an image of a view. Each job's subscriber receives this presenter and is registered
 * through addDisposable.
 */
package com.xc.mall.ui.vip.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.ApiClient
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.vip.view.VipInviteView
import com.xc.mall.data.response.ObjectFunction
import com.xc.mall.ui.live.presenter.BitmapMapper as CreateBitmapFunc
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VipInvitePresenter(val view: VipInviteView) : RefreshPlayPresenter() {

    override fun countProgress() {
        view.countProgress()
    }

    override fun loadData() {
        val flowable = ApiClient.instance().getInviteList(page, pageSize)
                .subscribeOn(Schedulers.io()).map(ObjectFunction()).observeOn(AndroidSchedulers.mainThread())
        val subscriber = InviteLoadSubscriber(this)
        flowable.subscribe(subscriber)
        addDisposable(subscriber)
    }


    /**
     * The wait message is shown before the job starts, so it is already up while the bitmap is
     * built off the main thread.
     */
    fun createBitmap(value: String, width: Int) {
        view.showWait("正在生成海报")
        val flowable = Flowable.just(value)
                .subscribeOn(Schedulers.io())
                .map(CreateBitmapFunc(width))
                .observeOn(AndroidSchedulers.mainThread())
        val subscriber = CreateBitmapSubscriber(this)
        flowable.subscribe(subscriber)
        addDisposable(subscriber)

    }

    fun saveImg(context: Context, v: View) {
        val flowable = Flowable.just(v)
                .subscribeOn(Schedulers.io())
                .map(SaveImgFunc(context, v))
                .observeOn(AndroidSchedulers.mainThread())
        val subscriber = SaveImgSubscriber(this)
        flowable.subscribe(subscriber)
        addDisposable(subscriber)
    }
}
