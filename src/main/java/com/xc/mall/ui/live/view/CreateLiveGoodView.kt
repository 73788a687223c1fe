package com.xc.mall.ui.live.view

import android.content.Context
import com.xc.mall.bean.entity.CreateLiveVo
import com.xc.mall.ui.base.view.WaitableView

/**
 * Creating or editing a live: the saved live comes back with its ids.
 */
interface CreateLiveGoodView : WaitableView {
    fun getContext(): Context

    fun onCreateSuccess(createLiveVo: CreateLiveVo)

    fun showLoading() = showWait()
}
