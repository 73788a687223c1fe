/*
 * Shows VendorTagVo entries in item_vendor_head_tag rows through VendorTagBinder.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.VendorTagVo

/** Tag tabs of a vendor's goods. */
class VendorHeadTagAdapter(list: List<VendorTagVo>) : BaseQuickAdapter<VendorTagVo, BaseViewHolder>(R.layout.item_vendor_head_tag, list) {
    override fun convert(helper: BaseViewHolder, item: VendorTagVo) {
        // VendorTagBinder is called as an object with only the holder and the item; it is not
        // given this adapter.
        VendorTagBinder.invoke(helper, item)
    }
}
