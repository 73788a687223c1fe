/*
 * Splash screen contract: it shows the ad with the time remaining and an optional link, and shows
 * an optional toast.
 */
package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.DaToast
import com.xc.mall.ui.base.view.LoadingView

interface SplashView : LoadingView {

    fun showAd(time: Long, url: String?)

    fun showToast(toast: DaToast?)

}
