package com.xc.mall.ui.login.view

import com.xc.mall.bean.entity.MerchantVo

/**
 * Adds merchant display to the CountView countdown contract.
 */
interface RegisterView : CountView
{
    fun showMerchant(needPay: Boolean, merchantVo: MerchantVo?)
    fun hideLoading()

    /** The user is registered and logged in. */
    fun registerSuccess()

    fun disMissLoadDialog() = registerSuccess()
}
