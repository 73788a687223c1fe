/*
 * Makes an ObjectDTO stream subscribe on the io scheduler and deliver on the main thread, then
 * unwraps each response into its data through ObjectFunction.
 */
package com.xc.mall.data.response

import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObjectDtoTransformer<T> : ObservableTransformer<ObjectDTO<T>, T> {
    override fun apply(upstream: Observable<ObjectDTO<T>>): ObservableSource<T> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ObjectFunction())
    }
}
