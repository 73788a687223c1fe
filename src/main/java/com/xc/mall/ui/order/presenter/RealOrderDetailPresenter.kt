/*
 * Drives the order detail screen: it loads the order and its logistics, confirms receipt, renders
 * a poster bitmap and saves a view as an image. Network calls go through the order API with a
 * response transformer. The two image jobs run their mapping function on the IO scheduler and
 * deliver results to observers on the main thread. Every observer is passed to addDisposable.
 */
package com.xc.mall.ui.order.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.OrderApi as ApiManager
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.RealOrderDetailView
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.data.response.BaseDtoTransformer as PostParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealOrderDetailPresenter(
    private val view : RealOrderDetailView
) : XCPresenter() {

    fun getView() : RealOrderDetailView { return view }

    fun getDetailByOrderSn(orderSn : String){
        view.showLoading()
        val observer = RealOrderDetailObserver(this)
        ApiManager.getApi()
            .getDetailByOrderSn(orderSn)
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Unlike the other calls here, this one shows no loading indicator before the request.
     */
    fun getOrderLogisticsInfo(orderSn : String){
        val observer = LogisticsInfoObserver(this)
        ApiManager.getApi()
            .getOrderLogisticsInfo(orderSn)
            .compose(ListResultMapper())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun confirmReceivingOrder(orderSn : String){
        view.showLoading()
        val observer = ConfirmReceivingObserver(this)
        // Uses the base transformer instead of the object transformer that the two reads use.
        ApiManager.getApi()
            .confirmReceivingOrder(orderSn)
            .compose(PostParams())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Alias of confirmReceivingOrder, with the same loading indicator and request.
     */
    fun checkreceipt(orderSn: String) = confirmReceivingOrder(orderSn)

    fun createBitmap(value: String, width: Int) {
        view.showLoading("正在生成海报")
        val observer = CreateBitmapObserver(this)
        // subscribeOn puts the emission and the bitmap map on an IO thread, and observeOn hands
        // the result to the observer on the main thread.
        Observable.just(value)
            .subscribeOn(Schedulers.io())
            .map(CreateBitmapFunction(width))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    fun saveImg(context: Context, v: View, name: String) {
        view.showLoading("保存中...")
        val observer = SaveImgObserver(this)
        // The view is both emitted and given to SaveImgFunction, along with the context and the
        // file name.
        Observable.just(v)
            .subscribeOn(Schedulers.io())
            .map(SaveImgFunction(context, v, name))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

}
