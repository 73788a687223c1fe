package com.xc.mall.bean.entity

/**
 * The prepaid WeChat order that the app hands to WeChat's pay request.
 */
class WxOrderVo(
        val appId: String = "",
        val partnerId: String = "",
        val prepayId: String = "",
        val timeStamp: String = "",
        val nonceStr: String = "",
        val packageValue: String? = null,
        val signType: String = "",
        val sign: String = "")
