/*
 * Drives the invitation earnings screen with RxJava. loadData fetches the invitation ranks, and
 * onRefresh fires three more independent requests for referral, rank and withdrawal info.
 * createBitmap and saveImg run their work on the io scheduler and deliver results on the main
 * thread. Each subscription is passed to addDisposable.
 */
package com.xc.mall.ui.mine.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.GoodService
import com.xc.mall.api.ApiClient
import com.xc.mall.ui.mine.view.InvitationMoneyView
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.data.response.ObjectDtoTransformer as PostParams
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.util.UrlRouter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InvitationMoneyPresenter(val view: InvitationMoneyView) : RefreshPlayPresenter() {

    override fun countProgress() {
        // Hides the wait dialog that createBitmap and saveImg open with showWait.
        view.dismissWait()
    }

    override fun loadData() {
        val observer = RankInfoObserver(this)
        ApiClient.instance.invitationRanks()
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }

    override fun onRefresh() {
        // The three requests are issued one after another without waiting, so their replies can
        // arrive in any order.
        super.onRefresh()
        getMyRefer()
        getRankInfo()
        findUserDrawMoneyInfo()
    }

    fun getRankInfo() {
        val observer = MyReferObserver(this)
        ApiClient.instance.rankInfo()
            .compose(ListResultMapper())
            .retry(3)
            .subscribe(observer)
        addDisposable(observer)
    }

    fun getMyRefer() {
        val observer = RankInfoSubscriber(this)
        ApiClient.instance.myRefer()
            .compose(ListResultMapper())
            .retry(3)
            .subscribe(observer)
        addDisposable(observer)

    }

    /**
     * 提现 接口
     */
    fun findUserDrawMoneyInfo() {
        val observer = DrawMoneyObserver(this)
        GoodService.instance.drawMoneyInfo()
            .compose(PostParams())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * 邀请排行榜: the ranking of the inviters, a page of the mall's site.
     */
    fun onRankClick(context: Context) {
        UrlRouter.openH5(context, "https://shop.example/inviteRank", "邀请排行榜")
    }

    /**
     * Returns false for every list, whatever its size.
     */
    override fun hasMore(list: List<*>): Boolean {
        return false
    }

    fun createBitmap(value: String, width: Int) {
        view.showWait("正在生成海报")
        val observer = BitmapObserver(this)
        // subscribeOn moves both the emission and the BitmapCreator map onto the io thread.
        // observeOn hands the result to the observer on the main thread.
        Observable.just(value)
            .subscribeOn(Schedulers.io())
            .map(BitmapCreator(width))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun saveImg(context: Context, v: View, name: String) {
        view.showWait()
        val observer = SaveImgObserver(this)
        Observable.just(v)
            .subscribeOn(Schedulers.io())
            .map(ImageSaver(context, v, name))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }
}
