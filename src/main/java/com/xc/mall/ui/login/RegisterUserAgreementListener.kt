/*
 * Click handler that opens agreementUrl through UrlRouter.openH5 with the title 使用协议.
 */
package com.xc.mall.ui.login

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.agreementUrl

class RegisterUserAgreementListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View)
    {
        UrlRouter.openH5(activity, agreementUrl(), "使用协议")
    }
}
