package com.xc.mall.ui.course.view

import com.xc.mall.bean.entity.GoodVo
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The ecology goods list: a page of goods, or why it could not be loaded.
 */
interface WgEcologyView {
    fun onDataLoaded(list: List<GoodVo>)

    fun onServerError(e: ApiException)

    fun onNetworkError(e: ApiMessageException)
}
