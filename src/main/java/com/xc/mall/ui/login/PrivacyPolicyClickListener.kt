/*
 * Opens the privacy URL through UrlRouter.openH5 with the title 隐私协议.
 */
package com.xc.mall.ui.login

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.privacyUrl

/**
 * 隐私协议
 */
internal class PrivacyPolicyClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.openH5(activity, privacyUrl(), "隐私协议")
    }
}
