package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.CreateLiveVo
import com.xc.mall.data.response.ToastObserver

/** The live was saved: the screen goes on with the saved one (its ids filled in). */
class LiveGoodSaveObserver(private val presenter: CreateLiveGoodPresenter, private val createLiveVo: CreateLiveVo) :
    ToastObserver<CreateLiveVo>() {
    override fun onNext(t: CreateLiveVo) {
        presenter.view.onCreateSuccess(t)
    }
}
