/*
 * On click, opens the agreement page from agreementUrl() in an H5 view through UrlRouter, under a
 * fixed title.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.agreementUrl

class BindPhoneAgreementClickListener(private val activity: BindPhoneActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        UrlRouter.openH5(activity, agreementUrl(), "使用协议")
    }
}
