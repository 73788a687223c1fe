/*
 * Appends each emitted string to a shared results list and sets the shared hasError flag on
 * failure, so the caller can inspect both after the stream ends; subscription and completion are
 * ignored.
 */
package com.xc.mall.ui.order.presenter

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class StringCollectObserver(
        private val hasError: Ref.BooleanRef,
        private val owner: ImageUploadFunc,
        private val results: MutableList<String>
) : Observer<String> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: String) {
        results.add(t)
    }

    override fun onError(e: Throwable) {
        hasError.element = true
    }

    override fun onComplete() {
    }

}
