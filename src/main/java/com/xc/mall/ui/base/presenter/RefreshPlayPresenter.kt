package com.xc.mall.ui.base.presenter

/**
 * A paged list presenter whose screen also shows the playing bar, so it reports playback ticks.
 */
abstract class RefreshPlayPresenter : RefreshLoadPresenter() {

    abstract override fun countProgress()
}
