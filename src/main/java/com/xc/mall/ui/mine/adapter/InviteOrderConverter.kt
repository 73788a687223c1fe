/*
 * Binds one OrderVo to an invite-order list row: text fields, a formatted price, the product cover
 * and the referrer avatar. The adapter is held only to supply a context for image loading.
 */
package com.xc.mall.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.util.AppUtils
import com.xc.xclib.photo.PhotoLoader

internal class InviteOrderConverter(private val inviteOrderAdapter: MyInviteOrderAdapter) :
    (BaseViewHolder, OrderVo) -> Unit {

  override fun invoke(helper: BaseViewHolder, item: OrderVo) {
    // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE, so a null or blank phone
    // still keeps its space in the row.
    helper
        .setText(R.id.tvTime, item.createTime)
        .setText(R.id.tvRefPhone, item.phone)
        .setVisible(R.id.tvRefPhone, !item.phone.isNullOrBlank())
        .setText(R.id.tvName, item.productName)
        .setText(R.id.tvDesc, item.productDesc)
        .setText(R.id.tvStatus, item.orderStatusDesc)
        .setText(R.id.tvPrice, AppUtils.formatLongPrice(item.productPrice))

    PhotoLoader.load(inviteOrderAdapter.context, helper.getView<ImageView>(R.id.ivCover), item.productPic, 4)

    val ivRefAvatar = helper.getView<ImageView>(R.id.ivRefAvatar)
    // A null or blank avatar is set to GONE, so it takes no space. Otherwise the avatar loads as a
    // circle and is made VISIBLE again, which undoes a GONE left on a recycled row.
    if (item.avatar.isNullOrBlank()) {
      ivRefAvatar.visibility = View.GONE
    } else {
      PhotoLoader.load(inviteOrderAdapter.context, ivRefAvatar, item.avatar, isCircle = true)
      ivRefAvatar.visibility = View.VISIBLE
    }
  }
}
