/*
 * Loads an order for its view and uploads a set of images for that order in two chained steps.
 * Local images are compressed and uploaded one by one on an io thread. Their results are joined
 * with the remote URLs into one comma-separated value, which is then sent with the order number to
 * uploadSerialImage.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.util.AppUtils
import com.xc.mall.data.response.ObjectFunction as ObjectDtoFunction
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.PayWegooView
import com.xc.mall.ui.order.view.context
import com.xc.xclib.dto.BaseDTO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.api.ApiException
import app.ui.common.FileUtil
import kotlin.jvm.internal.Ref

class PayWegooInfoPresenter(val view: PayWegooView) : XCPresenter() {
    fun getOrderDetail(orderSn: String) {
        view.showWait()
        val observer = object : ToastObserver<OrderVo>() {
            override fun onSuccess(t: OrderVo) {
                view.showActionResult(t)
            }
        }
        OrderApi.getInstance()
                .getDetailByOrderSn(orderSn)
                .retry(3L)
                .compose(ObjectDtoTransformer())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun upload(list: List<String>, orderSn: String) = compressAndUpload(list, orderSn)

    fun compressAndUpload(list: List<String>, orderSn: String) {
        view.showWait()
        val observer = object : ToastObserver<BaseDTO>() {
            override fun onSuccess(t: BaseDTO) {
                view.showActionDone()
            }
        }
        Observable.just(list)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val uploadList = ArrayList<String>()
                    list.forEach {
                        // remote images are kept as they are
                        if (it.startsWith("http")) {
                            uploadList.add(it)
                            return@forEach
                        }
                        FileUtil.compressAndSaveImage(view.context, it)
                        val file = FileUtil.getRootFileFromPath(view.context, it)
                        // Falls back to the original path when the saved file is missing or empty.
                        val path: String = if (file.exists() && file.length() > 0L) {
                            file.absolutePath
                        } else {
                            it
                        }
                        val hasError = Ref.BooleanRef()
                        // hasError is read right after subscribe returns, so it reflects this
                        // upload only if uploadImg finishes during the subscribe call on this
                        // thread.
                        CommonService.instance
                                .uploadImg(AppUtils.createImagePart(path))
                                .map(ObjectDtoFunction())
                                .subscribe(StringCollectObserver(hasError, this@PayWegooInfoPresenter, uploadList))
                        if (hasError.element) {
                            // The first failed upload ends the chain with an error, which skips
                            // the remaining images and uploadSerialImage.
                            return@flatMap Observable.error<String>(ApiException(-1, "上传图片出错"))
                        }
                    }
                    Observable.just(uploadList.joinToString(","))
                }
                .flatMap {
                    OrderApi.getInstance().uploadSerialImage(it, orderSn)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        addDisposable(observer)
    }
}
