/*
 * Immutable merchant record in which only id is required; most strings default to empty and
 * commentType defaults to 0.
 */
package com.xc.mall.bean.entity

class MerchantVo(val id: Int,
                 val logo: String = "",
                 val posterImg: String = "",
                 val hostname: String = "",
                 val servicePhone: String = "",
                 val vipGoodsSn: String = "",
                 val noVipNotice:String="您还不是会员",
                 val commentType: Int = 0,
                 val name: String? = null)
