package com.xc.mall.rx.mapper

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** The answer to a message sent with an uploaded file passes on as it is. */
class UploadResultMapper<T> : Function<T, ObservableSource<T>> {
    override fun apply(t: T): ObservableSource<T> = Observable.just(t)
}
