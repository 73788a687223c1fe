/*
 * Opens the agreement URL through UrlRouter.openH5 with the title 使用协议 when clicked.
 */
package com.xc.mall.ui.login

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.agreementUrl

/**
 * 使用协议
 */
internal class UserAgreementClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.openH5(activity, agreementUrl(), "使用协议")
    }
}
