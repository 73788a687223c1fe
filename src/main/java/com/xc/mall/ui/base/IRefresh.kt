package com.xc.mall.ui.base

/**
 * 描述：刷新
 *
 */
interface IRefresh {
    fun refresh()
}
