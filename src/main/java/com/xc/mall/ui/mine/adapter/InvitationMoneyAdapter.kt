/*
 * Binds each GoodVo to an item_invitation_money row with its name, brief, price text and cover.
 * Its share button is a child click that the screen handles.
 */
package com.xc.mall.ui.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.xclib.photo.PhotoLoader

/**
 * The goods of 邀请有赏; the share button is a child click.
 */
class InvitationMoneyAdapter(list: List<GoodVo>) : BaseQuickAdapter<GoodVo, BaseViewHolder>(R.layout.item_invitation_money, list) {
    override fun convert(helper: BaseViewHolder, item: GoodVo) {
        helper.setText(R.id.tvName, item.name)
            .setText(R.id.tvDesc, item.brief)
            .setText(R.id.tvPrice, item.showPriceDesc)
            .addOnClickListener(R.id.tvShare)
        // The cover is loaded after the texts are set, from item.picUrl into ivCover, using the
        // adapter's mContext.
        PhotoLoader.load(mContext, helper.getView<ImageView>(R.id.ivCover), item.picUrl, 4)
    }
}
