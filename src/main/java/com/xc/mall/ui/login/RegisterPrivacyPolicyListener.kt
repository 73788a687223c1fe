/*
 * Click handler that opens privacyUrl through UrlRouter.openH5 with the title 隐私协议.
 */
package com.xc.mall.ui.login

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.privacyUrl

class RegisterPrivacyPolicyListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View)
    {
        UrlRouter.openH5(activity, privacyUrl(), "隐私协议")
    }
}
