package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.UserNoticeVo
import com.xc.mall.ui.base.view.PagedDataView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The notice screen contract: default methods route pages of user notices and server or network
 * errors into the PagedDataView handlers.
 */
interface NoticeView : PagedDataView<UserNoticeVo> {
    fun showNotices(list: List<UserNoticeVo>) = showData(list)
    fun showServerError(e: ApiException) = showApiError(e)
    fun showNetworkError(e: ApiMessageException) = showFailure(e)
}
