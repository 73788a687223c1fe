/*
 * On click, shows the merchant. If activity.merchantVo is not loaded yet, it asks the presenter to
 * fetch it with true; otherwise it shows the loaded value straight away.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class BindPhoneCountdownClickListener(private val activity: BindPhoneActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        
        val merchantVo = activity.merchantVo
        if(merchantVo == null) {
            activity.presenter.getMerchantVo(true)
        } else {
            activity.showMerchant(true, merchantVo)
        }
    }
}
