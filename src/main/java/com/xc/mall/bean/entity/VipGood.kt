package com.xc.mall.bean.entity

/**
 * A VIP membership good; prices are in cents. When it is not for sale, buttonUrl (a good id or
 * a link) or buttonClickMessage tells where to go.
 */
class VipGood(
        val id: Long = 0,
        val productType: Int = 0,
        val name: String? = null,
        val posterImg: String? = null,
        val detail: String? = null,
        val retailPrice: Long = 0,
        val vipPrice: Long = 0,
        val canSale: Boolean = false,
        val buttonUrl: String = "",
        val buttonClickMessage: String? = null,
        val isNaturalPerson: Boolean = false,
        val isPaymentAgreement: Boolean = false,
        val paymentAgreement: String? = null,
        val courseVip: GoodShareVipVo? = null)
