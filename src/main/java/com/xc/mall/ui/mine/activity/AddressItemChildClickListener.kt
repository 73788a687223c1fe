/*
 * Routes clicks on a row's child views by view id: tvDel deletes the row's address through the
 * presenter, and tvEdit passes the row's address to editAddress.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.bean.entity.AddressVo

class AddressItemChildClickListener(private val activity: AddressListActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tvDel ->
                activity.addressList[position].id?.also {
                    activity.presenter.delAddress(it)
                }

            R.id.tvEdit -> activity.addressList[position].also {
                activity.editAddress(it)
            }
        }
    }
}
