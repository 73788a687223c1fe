/*
 * The phone binding screen contract that also sends a code: default callbacks forward a sent code,
 * a bind result and merchant state to the screen's show methods.
 */
package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.ui.login.view.CountView
import com.xc.xclib.bean.entity.BindCellPhoneVo

interface BindPhoneCodeView : CountView {
    fun showCodeSent()
    fun showBindResult(result: BindCellPhoneVo)
    fun showMerchant(show: Boolean, merchant: MerchantVo?)

    fun onModifyPhoneDone() = showCodeSent()
    fun onBindSuccess(result: BindCellPhoneVo) = showBindResult(result)
    fun onMerchantResult(show: Boolean, merchant: MerchantVo?) = showMerchant(show, merchant)
}
