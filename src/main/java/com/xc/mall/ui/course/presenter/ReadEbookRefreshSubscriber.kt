package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver

class ReadEbookRefreshSubscriber(private val presenter: ReadEbookPresenter) : ToastObserver<Any>() {

    override fun onSuccess(o: Any) {
        // The payload must be a Number; success only hides the reader's bars.
        refreshBook((o as Number).toLong())
    }

    fun refreshBook(t: Long) {
        presenter.view.showLoading()
    }

}
