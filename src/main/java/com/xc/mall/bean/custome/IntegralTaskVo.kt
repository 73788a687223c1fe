package com.xc.mall.bean.custome

/**
 * One task that earns points, and whether the user has done it.
 */
class IntegralTaskVo(val type: Int = TYPE_SIGN, val complete: Boolean = false) {
    companion object {
        const val TYPE_SIGN = 1
        const val TYPE_INVITE_VIP = 2
        const val TYPE_DOWNLOAD = 3
        const val TYPE_INVITE_USER = 4
        const val TYPE_CONSUME = 5
    }
}
