package com.xc.mall.ui.base.presenter

import android.content.Context
import com.xc.mall.bean.custome.JsDTO
import com.xc.mall.bean.custome.JsVo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of an H5 page: saves the page's images and turns the page's JS calls into results
 * delivered on the main thread.
 */
abstract class BaseH5UrlPresenter : XCPresenter() {

    abstract fun showWaiting()

    abstract fun onSaveResult(flag: Boolean)

    abstract fun onMainThread(t: JsDTO<JsVo>)

    fun saveImage(context: Context, imageUrl: String) {
        showWaiting()
        addDisposable(Observable.just(imageUrl)
            .subscribeOn(Schedulers.io())
            .map(ImageSaveFunction(imageUrl, context))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(H5UrlBoolObserver(this)))
    }

    /**
     * The JS bridge calls in on its own thread; the parsed call reaches the page on the main one.
     */
    fun handleJsAction(myType: Int, json: String) {
        addDisposable(Observable.just(json)
            .map(JsDtoParser(json, myType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(JsDtoObserver(this)))
    }

    fun onResult(saved: Boolean) {
        onSaveResult(saved)
    }

    fun onResult(t: JsDTO<JsVo>) {
        onMainThread(t)
    }
}
