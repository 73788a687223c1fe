/*
 * Fills one invited-user row from a ReferVipVo: name, phone, a VIP label with its colour, a
 * binding status and a circular avatar. The adapter supplies the two colours, its data size for
 * the divider check and the context for image loading.
 */
package com.xc.mall.ui.mine.adapter

import android.widget.ImageView
import app.ui.common.TimeUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ReferVipVo
import com.xc.xclib.photo.PhotoLoader

internal class InviteUserConverter(private val inviteUserAdapter: MyInviteUserAdapter) :
    (BaseViewHolder, ReferVipVo) -> Unit {

  override fun invoke(helper: BaseViewHolder, item: ReferVipVo) {
    // For the status, a VIP shows 已绑定, and a non-VIP with a blank referBindTime shows nothing. Any
    // other non-VIP shows 预绑定至 plus the time converted by TimeUtil. With 3 items, the row at
    // adapterPosition 2 hides line0.
    helper
        .setText(R.id.ivName, item.nickname)
        .setText(R.id.tvPhone, item.cellphone)
        .setGone(R.id.tvPhone, !item.cellphone.isNullOrBlank())
        .setText(R.id.tvVip, if (item.isVip) "VIP用户" else "")
        .setTextColor(R.id.tvVip, if (item.isVip) inviteUserAdapter.colorYellow else inviteUserAdapter.colorWhite)
        .setText(R.id.tvTime, item.createdAt)
        .setText(R.id.tvValid, if (item.isVip) "已绑定" else if (item.referBindTime.isNullOrBlank()) "" else "预绑定至" + TimeUtil.convertTime(item.referBindTime))
        .setVisible(R.id.line0, helper.adapterPosition != inviteUserAdapter.data.size - 1)

    PhotoLoader.load(inviteUserAdapter.context, helper.getView<ImageView>(R.id.ivAvatar), item.avatar, isCircle = true)
  }
}
