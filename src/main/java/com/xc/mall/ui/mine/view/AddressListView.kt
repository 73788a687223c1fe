/*
 * The address list screen contract: callers request removal by id, and default methods forward
 * address data and both error kinds to ListDataView handlers.
 */
package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.ui.base.view.ListDataView
import network.api.ApiException
import network.api.ApiMessageException

interface AddressListView : ListDataView<AddressVo> {
    fun removeAddress(id: Long)

    fun showAddressList(list: List<AddressVo>) = showData(list)
    fun showServerError(e: ApiException) = showApiError(e)
    fun showNetworkError(e: ApiMessageException) = showFailure(e)
}
