package com.xc.mall.bean.entity

/**
 * The user's platform VIP status (1 member, 2 on trial) and when it ends.
 */
class PlatVipStatusVo(val vipStatus: Int = 0, val expiresAt: String? = null)
