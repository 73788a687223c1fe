/*
 * Opens the privacy agreement page through UrlRouter.openH5 with the title 隐私协议 when clicked.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.privacyUrl

class BindPhonePrivacyClickListener(private val activity: BindPhoneActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        UrlRouter.openH5(activity, privacyUrl(), "隐私协议")
    }
}
