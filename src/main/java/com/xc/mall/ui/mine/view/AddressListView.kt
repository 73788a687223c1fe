package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.AddressVo
import com.xc.mall.ui.base.view.ListDataView

/**
 * List of AddressVo items; removeAddress takes one entry's Long id.
 */
interface AddressListView : ListDataView<AddressVo> {
    fun removeAddress(id: Long)
}
