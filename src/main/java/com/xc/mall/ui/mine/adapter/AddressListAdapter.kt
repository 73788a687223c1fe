/*
 * Binds each AddressVo to an item_address row, showing name, phone, the full address and the
 * default tag. The delete and edit buttons are registered as child clicks, so the list's owner
 * handles them by view id.
 */
package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.AddressVo

/**
 * Rows of 收货地址; delete and edit are child clicks.
 */
class AddressListAdapter(list: List<AddressVo>) : BaseQuickAdapter<AddressVo, BaseViewHolder>(R.layout.item_address, list) {
    override fun convert(helper: BaseViewHolder, item: AddressVo) {
        // The four address parts are joined with no separator between them. setGone with isDefault
        // true shows tvDefault, and false hides it.
        helper.setText(R.id.tvName, item.name)
            .setText(R.id.tvPhone, item.mobile)
            .setText(R.id.tvAddress, item.province + item.city + item.area + item.address)
            .setGone(R.id.tvDefault, item.isDefault)
            .addOnClickListener(R.id.tvDel)
            .addOnClickListener(R.id.tvEdit)
    }
}
