package com.xc.mall.ui.base

/**
 * 描述：刷新
 *
 */
interface IRefresh {
    fun refresh() = i2Fresh()

    /** Refresh after the user changed (login, bound phone). */
    fun i2Fresh() = i2Fresh(REFRESH_TAG_USER)

    fun i2Fresh(refreshTag: Int) {
    }

    companion object {
        const val REFRESH_TAG_USER = 1
        const val REFRESH_TAG_VIP = 2
    }
}
