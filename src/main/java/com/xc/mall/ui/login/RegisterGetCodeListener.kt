/*
 * Click handler that shows the cached merchantVo with needPay true, or first fetches it through
 * the presenter when none is cached.
 */
package com.xc.mall.ui.login

import android.view.View

class RegisterGetCodeListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View)
    {
        // 获取商户信息
        if(activity.merchantVo == null)
        {
            activity.presenter.getMerchantVo(true)
        }
        else
        {
            activity.showMerchant(true, activity.merchantVo)
        }
    }
}
