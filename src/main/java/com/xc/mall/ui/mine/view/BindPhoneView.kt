/*
 * The phone binding screen contract: default callbacks forward a successful bind result and
 * merchant visibility with its optional merchant to the screen's show methods.
 */
package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.ui.login.view.CountView
import com.xc.xclib.bean.entity.BindCellPhoneVo

interface BindPhoneView : CountView {
    fun showBindResult(result: BindCellPhoneVo)
    fun showMerchant(show: Boolean, merchant: MerchantVo?)

    fun onBindSuccess(result: BindCellPhoneVo) = showBindResult(result)
    fun onMerchantResult(show: Boolean, merchant: MerchantVo?) = showMerchant(show, merchant)
}
