/*
 * When clicked, fetches merchant info through the presenter if none is cached, and otherwise
 * reuses the cached value to show the merchant contact.
 */
package com.xc.mall.ui.login

import android.view.View

/**
 * 收不到验证码
 */
internal class ContactServiceClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.merchantVo == null) {
            activity.presenter.getMerchantVo(true)
        } else
            activity.showMerchant(true, activity.merchantVo)
    }

}
