/*
 * On click, opens the agreement URL as an H5 page with a fixed title, and the clicked view is
 * ignored.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.agreementUrl

class UserAgreementListener(private val activity: ModifyPhoneVerifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.openH5(activity, agreementUrl(), "使用协议")
    }
}
