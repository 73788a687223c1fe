package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodBuyBar
import com.xc.mall.data.response.ToastObserver

/**
 * The collected state goes into the buy bar; block, when given, learns whether the course is now
 * collected. Without a logged-in user the state is not known and nothing changes.
 */
class AudioCollectObserver(
        private val presenter: CoursePlayingAudioPresenter,
        private val buyBar: GoodBuyBar,
        private val block: ((Boolean) -> Unit)?
) : ToastObserver<Boolean>() {

    override fun onNext(t: Boolean) {
        buyBar.collectionStatus = if (t) 1 else 0
        presenter.view.onBuyBar(buyBar)
        block?.invoke(t)
    }

    override fun onError(e: Throwable) {
        if (block != null) super.onError(e)
    }
}
