/*
 * A stateless binder shared as a single object. It writes the tag name into the title and copies
 * the tag's active flag into the view's activated state.
 */
package com.xc.mall.ui.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.VendorTagVo

object VendorTagBinder : (BaseViewHolder, VendorTagVo) -> Unit {
    override fun invoke(helper: BaseViewHolder,
                        item: VendorTagVo) {
        (helper.getView<TextView>(R.id.tvTitle)).apply {
            text = item.name
            isActivated = item.active
        }
    }
}
