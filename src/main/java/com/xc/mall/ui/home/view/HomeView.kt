package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.view.WaitableView
import com.xc.mall.ui.home.NewGoodCallback

/**
 * Main home screen. Through NewGoodCallback and IRefresh it also plays a chosen good and is the
 * refresh target.
 */
interface HomeView : WaitableView, NewGoodCallback, IRefresh {

    fun onSignIn(str: String)

    fun onVersionVo(versionVo: VersionVo)

    fun onNoticeCount(count: Int)

}
