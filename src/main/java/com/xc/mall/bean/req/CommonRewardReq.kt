package com.xc.mall.bean.req

/**
 * What a reward (tip) goes to: the target and its type, and who supplies it.
 */
class CommonRewardReq(
        var targetId: Long = 0,
        var targetType: Int = 0,
        var supplierUid: Long? = null,
        var vendorId: Long? = null)
