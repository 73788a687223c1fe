/*
 * Opens the toast's flash link, then enters the home screen from the splash activity.
 */
package com.xc.mall.ui.home

import android.view.View
import com.xc.mall.bean.entity.DaToast

class SplashFlashClickListener(private val activity: SplashActivity, private val toast: DaToast) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openFlashUrl(toast.flashHrefUrl)
        activity.enterHome()
    }
}
