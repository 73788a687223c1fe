package com.xc.mall.bean.custome

/**
 * One VIP right (a package good) with its buy status: STATUS_FREE, STATUS_NONE or STATUS_BOUGHT.
 */
class VipRightItem(
        val id: Long = 0,
        val name: String? = null,
        val picUrl: String? = null,
        val brief: String? = null,
        val pid: Long = 0,
        val isPayAfter: Boolean = false,
        val payAfterPic: String? = null,
        val payAfterUrl: String? = null,
        var buyStatus: Int = STATUS_NONE,
        var isSelected: Boolean = false)
