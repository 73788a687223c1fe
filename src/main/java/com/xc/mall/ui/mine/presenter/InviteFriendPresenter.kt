package com.xc.mall.ui.mine.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.CommonService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.mine.view.MerchantView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 邀请好友: the merchant's poster, the user's QR code, and the poster card shared or saved.
 */
class InviteFriendPresenter(val view: MerchantView) : XCPresenter() {

    fun loadMerchant() {
        addDisposable(CommonService.instance.getMerchantVo()
            .compose(ObjectDtoTransformer())
            .subscribeWith(InviteMerchantCallback(this)))
    }

    /**
     * The QR code is drawn off the main thread at the given width.
     */
    fun loadQrCode(url: String, size: Int) {
        addDisposable(Observable.just(url)
            .subscribeOn(Schedulers.io())
            .map(QrBitmapFunction(size))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(InviteBitmapCallback(this)))
    }

    /**
     * The card is drawn into a bitmap for WeChat's scene 1 (friend) or 2 (timeline).
     */
    fun createShareImage(card: View, scene: Int) {
        view.showWait()
        addDisposable(Observable.just(card)
            .map(ViewCaptureFunction(card))
            .map(BitmapWrapFunction(scene))
            .subscribeWith(InviteImageCallback(this)))
    }

    /**
     * The card is saved to the pictures folder as name.png.
     */
    fun createPoster(context: Context, card: View, name: String) {
        view.showWait()
        addDisposable(Observable.just(card)
            .map(ViewShareFunction(context, card, name))
            .subscribeWith(InviteStateCallback(this)))
    }
}
