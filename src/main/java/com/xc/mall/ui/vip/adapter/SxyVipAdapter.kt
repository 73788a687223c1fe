/*
 * Lists VIP entries: each row shows the name and brief as text, and a logo that PhotoLoader loads
 * from picUrl.
 */
package com.xc.mall.ui.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.SxyVipVo
import com.xc.xclib.photo.PhotoLoader

class SxyVipAdapter(data: List<SxyVipVo>) : BaseQuickAdapter<SxyVipVo, BaseViewHolder>(R.layout.item_sxy_vip, data) {

    override fun convert(helper: BaseViewHolder, item: SxyVipVo) {
        helper.setText(R.id.tvTitle, item.name)
                .setText(R.id.tvDesc, item.brief)
        // mContext is the context that BaseQuickAdapter holds for its rows.
        PhotoLoader.load(mContext, helper.getView(R.id.ivLogo), item.picUrl, 3)
    }
}
