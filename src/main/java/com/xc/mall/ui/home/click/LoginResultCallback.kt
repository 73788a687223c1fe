/*
 * Callback that ignores the view it receives: if the fragment has no merchantVo yet, it asks the
 * presenter to load it, otherwise it calls customer service.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.util.AppUtils
import com.xc.mall.util.ValueCallback2

/**
 * 商户信息未加载时先加载，否则联系客服
 */
class LoginResultCallback(val fragment: HomeMineFragment) : ValueCallback2<View> {

    override fun accept(t: View) {
        if (fragment.merchantVo == null) {
            fragment.getPresenter().loadMerchant(true)
        } else {
            AppUtils.callCustomerService(fragment.context)
        }
    }
}
