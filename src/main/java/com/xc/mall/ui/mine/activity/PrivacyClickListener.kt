package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.privacyUrl

/**
 * On click, opens the privacy agreement page in the app's H5 view with the title 隐私协议 (privacy
 * agreement).
 */
internal class PrivacyClickListener(private val activity: ModifyPhoneVerifyActivity) : View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        UrlRouter.openH5(activity, privacyUrl(), "隐私协议")
    }
}
