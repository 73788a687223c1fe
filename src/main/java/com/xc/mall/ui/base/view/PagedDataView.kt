/*
 * Like ListDataView, but declares showEmpty and extends LoadingView, so it has no dismissWait.
 */
package com.xc.mall.ui.base.view

import network.api.ApiException
import network.api.ApiMessageException

interface PagedDataView<D> : LoadingView {

    fun showEmpty()

    fun showData(datas: List<D>)

    fun showApiError(e: ApiException)

    fun showFailure(e: ApiMessageException)

}
