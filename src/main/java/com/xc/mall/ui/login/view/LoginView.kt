/*
 * View contract for login, adding completion and merchant display to the countdown callbacks.
 */
package com.xc.mall.ui.login.view

import com.xc.mall.bean.entity.MerchantVo

interface LoginView: CountView
{
    fun finishLogin()
    fun showMerchant(needPay: Boolean, merchantVo: MerchantVo?)
}
