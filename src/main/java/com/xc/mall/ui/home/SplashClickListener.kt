/*
 * Click handler that passes the tap to the splash activity's onSplashClick().
 */
package com.xc.mall.ui.home

import android.view.View

class SplashClickListener(private val activity: SplashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onSplashClick()
    }
}
