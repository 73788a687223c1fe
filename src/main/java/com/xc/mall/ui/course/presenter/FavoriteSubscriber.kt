package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver

class FavoriteSubscriber(private val presenter: GoodDetailPresenter, private val goodId: Long) : ToastObserver<Any>() {

    override fun hideLoading() {}

    /**
     * Errors are ignored, so on failure setCollected is never called.
     */
    override fun onError(e: Throwable) {}

    override fun onSuccess(o: Any) {
        showFavorite(o as Boolean)
    }

    fun showFavorite(t: Boolean) {
        presenter.getView().setCollected(t)
    }

}
