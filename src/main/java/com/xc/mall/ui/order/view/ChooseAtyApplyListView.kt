package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.ChooseAtyVo
import com.xc.mall.ui.base.view.PagedDataView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The courses of an offline activity that a sign-up can choose; the view supplies the activity's
 * product id.
 */
interface ChooseAtyApplyListView : PagedDataView<ChooseAtyVo> {
    fun getPid(): Long

    fun getChooseAtyId() = getPid()
    fun showList(list: List<ChooseAtyVo>) = showData(list)
    fun showServerError(e: ApiException) = showApiError(e)
    fun showNetworkError(e: ApiMessageException) = showFailure(e)
}
