package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.GoodShareVipVo
import com.xc.mall.data.response.ToastObserver

/** Sharing the live is offered once it has share entries. */
open class SharePageObserver(private val presenter: CourseLivingSharePresenter) : ToastObserver<List<GoodShareVipVo>>() {
    override fun hideLoading() {
        presenter.isLoading = false
    }

    override fun onNext(t: List<GoodShareVipVo>) {
        presenter.view.setShareEnabled(t.isNotEmpty())
    }
}
