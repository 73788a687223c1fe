package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.ui.base.view.PagedDataView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The order form screen contract: paged data and both error kinds forward to PagedDataView
 * handlers, while showRate has no default and must be implemented.
 */
interface OrderFormView : PagedDataView<AtyFormVo>{
    fun showRate(rating: GoodRate)

    fun showSchedule(list: List<AtyFormVo>) = showData(list)
    fun showServerError(e: ApiException) = showApiError(e)
    fun showNetworkError(e: ApiMessageException) = showFailure(e)
}
