/*
 * Contract for list screens: data, API-error and failure callbacks, plus dismissing the wait
 * indicator.
 */
package com.xc.mall.ui.base.view

import network.api.ApiException
import network.api.ApiMessageException

interface ListDataView<D> : WaitableView {

    fun showData(datas: List<D>)

    fun showApiError(e: ApiException)

    fun showFailure(e: ApiMessageException)

}
