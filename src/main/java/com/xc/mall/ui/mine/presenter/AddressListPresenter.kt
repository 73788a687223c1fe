/*
 * Loads and deletes the user's addresses on top of RefreshPlayPresenter. loadData fetches the
 * whole list in one request, and delAddress shows a wait dialog, deletes by id and hands that id
 * to AddressDeleteCallback.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.AddressService
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.mine.view.AddressListView

/**
 * 管理地址
 */
class AddressListPresenter(val view: AddressListView): RefreshPlayPresenter() {
    override fun loadData() {
        AddressService.create()
            .getAddressList()
            .compose(ObjectDtoTransformer())
            .subscribeWith(AddressListCallback(this))
            .addToContainer()
    }

    /**
     * 删除地址
     */
    fun delAddress(id: Long) {
        view.showWait()
        AddressService.create()
            .deleteAddress(id)
            .compose(BaseDtoTransformer())
            .subscribeWith(AddressDeleteCallback(this, id))
            .addToContainer()
    }

    /**
     * Dismisses the view's wait dialog, such as the one delAddress opens.
     */
    override fun countProgress() {
        view.dismissWait()
    }

    /**
     * Always false, because getAddressList takes no page argument and so there is never a further
     * page to load.
     */
    override fun hasMore(list: MutableList<*>?): Boolean {
        return false
    }

    companion object {
        fun refreshData(presenter: AddressListPresenter, isRefresh: Boolean) {
            presenter.setLoading(isRefresh)
        }
    }
}
