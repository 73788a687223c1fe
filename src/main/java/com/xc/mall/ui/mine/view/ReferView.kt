package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.ui.base.view.LoadingView

/**
 * The referral screen contract, showing one MyReferInfo while loading.
 */
interface ReferView : LoadingView {
    fun showReferInfo(info: MyReferInfo)
}
