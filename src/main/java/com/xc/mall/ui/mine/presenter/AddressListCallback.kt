/*
 * Sends a fetched address list to the list view. Server errors and network errors go to the view's
 * own error displays instead of the inherited handlers.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class AddressListCallback(
    private val presenter: AddressListPresenter
) : ToastObserver<List<AddressVo>>() {

    /**
     * Only resets presenter.isLoading to false. The inherited hideLoading is not run.
     */
    override fun hideLoading() {
        presenter.isLoading = false
    }

    override fun onSuccess(t: List<AddressVo>) {
        super.onSuccess(t)
        presenter.view.showAddressList(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showNetworkError(e)
    }
}
