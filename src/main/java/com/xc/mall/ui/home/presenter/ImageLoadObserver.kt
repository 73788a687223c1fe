/*
 * Receives one uploaded image string and stores it in the holder's feedback slot picked by index.
 * An error only raises the failed flag, a boolean box the creator also holds, so the failure is
 * visible outside this observer.
 */
package com.xc.mall.ui.home.presenter

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

internal class ImageLoadObserver(private val index: Int,
                                 private val failed: Ref.BooleanRef,
                                 private val holder: FeedbackUploadFunc) : Observer<String> {
  override fun onSubscribe(d: Disposable) {
  }

  override fun onNext(t: String) {
    // Indices outside 0 to 2 match no branch, and the value is dropped.
    when (index) {
      0 -> holder.feedback.img1 = t
      1 -> holder.feedback.img2 = t
      2 -> holder.feedback.img3 = t
    }
  }

  override fun onError(e: Throwable) {
    this.failed.element = true
  }

  override fun onComplete() {
  }
}
