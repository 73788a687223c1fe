package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.ui.base.view.WaitableView
import com.xc.mall.ui.home.NewGoodCallback

/**
 * Version check view: it shows a VersionVo, download progress as an Int and plain messages, and
 * also acts as a NewGoodCallback.
 */
interface HomeUpdateView : WaitableView, NewGoodCallback {

    fun showVersion(version: VersionVo)

    fun showDownloadProgress(progress: Int)

    fun showMessage(message: String)

}
