/*
 * Binds each LiveShowCase to the showcase row layout and registers the picture, edit and up/off
 * views as child click targets. Whoever sets the adapter's child click listener receives those
 * taps along with the row position.
 */
package com.xc.mall.ui.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.util.AppUtils
import com.xc.xclib.photo.PhotoLoader

/**
 * The host's showcase items: picture, name, price, and the edit and up/off buttons.
 */
class LiveAdminShowcaseAdapter(list: MutableList<LiveShowCase>) :
    BaseQuickAdapter<LiveShowCase, BaseViewHolder>(R.layout.item_live_admin_showcase, list) {

    var currentLiveStatus = 0

    override fun convert(helper: BaseViewHolder, item: LiveShowCase) {
        // The up/off label names the opposite of the current state: an item on sale shows 下架, one
        // off sale shows 上架.
        helper.setText(R.id.tvName, item.itemName)
            .setText(R.id.tvPrice, AppUtils.formatLongPrice(item.sellPrice))
            .setText(R.id.upOff, if (item.onSale) "下架" else "上架")
            .addOnClickListener(R.id.ivImg)
            .addOnClickListener(R.id.ivEdit)
            .addOnClickListener(R.id.upOff)
        PhotoLoader.load(mContext, helper.getView<ImageView>(R.id.ivImg), item.picUrl, 3)
    }
}
