/*
 * Drives the order detail screen: it loads the order, runs a one-second ticker, builds and saves a
 * share image, and fetches the activity-application list before a jump. Network and mapping jobs
 * register their observers with addDisposable. The ticker's observer is kept in countDisposable
 * and is disposed by hand, both on restart and in onDestroy.
 */
package com.xc.mall.ui.order.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.OrderInfoView as OrderDetailView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class OrderDetailPresenter(val view: OrderDetailView) : XCPresenter() {
    fun getOrderDetail(orderSn: String, refresh: Boolean = false) {
        // A refresh reloads without the wait indicator, while the default first load shows it.
        if (!refresh) view.showWait()
        val observer = OrderDetailObserver(this)
        OrderApi.getInstance()
                .getDetailByOrderSn(orderSn)
                .compose(ObjectDtoTransformer())
                .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Kept apart from addDisposable so the ticker can be stopped and restarted on its own; it
     * stays null until countJump first runs.
     */
    private var countDisposable: Disposable? = null

    override fun onDestroy() {
        // Disposed before the base teardown; if countJump never ran, the value is null and ?.
        // skips the call.
        countDisposable?.dispose()
        super.onDestroy()
    }

    /** The user jumps on before the countdown ends: the countdown stops. */
    fun refresh() = stopCountJump()

    fun stopCountJump() {
        countDisposable?.dispose()
    }

    fun countJump() {
        // Any running ticker is cancelled first, so only one interval is active; interval(0, 1,
        // SECONDS) emits 0 at once, then 1, 2, 3 one second apart.
        countDisposable?.dispose()
        val observer = OrderDetailIdObserver(this)
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        countDisposable = observer
    }

    fun createBitmap(value: String, width: Int) {
        view.showWait("正在生成海报")
        val observer = OrderDetailBitmapObserver(this)
        Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(ShareCodeMapper(width))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun saveImg(context: Context, v: View, name: String) {
        val observer = OrderDetailBooleanObserver(this)
        Observable.just(v)
                .subscribeOn(Schedulers.io())
                .map(ViewClickMapper(context, v, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun jumpAtyApplyChoose(orderVo: OrderVo) {
        view.showWait()
        val observer = OrderDetailPlanObserver(this@OrderDetailPresenter, orderVo)
        OrderApi.getInstance()
                .getAtyApplyManageList(orderVo.orderSn)
                .compose(ObjectDtoTransformer())
                .subscribe(observer)
        addDisposable(observer)
    }
}
