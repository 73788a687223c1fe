/*
 * Binds a VIP right package row. tvOpened and tvOpen always get opposite visibility, decided by
 * whether buyStatus equals 1.
 */
package com.xc.mall.ui.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem
import com.xc.xclib.photo.PhotoLoader

internal class VipRightConverter(private val vipRightAdapter: VipRightPackageAdapter) :
    (BaseViewHolder, VipRightItem) -> Unit {

  override fun invoke(helper: BaseViewHolder, item: VipRightItem) {
    val opened = item.buyStatus == 1

    // The open button reads 免费开通 only when buyStatus is -1. Any other value, for example 0, gives
    // 优惠开通.
    helper
        .setText(R.id.tvName, item.name)
        .setText(R.id.tvDesc, item.brief)
        .setGone(R.id.tvOpened, opened)
        .setGone(R.id.tvOpen, !opened)
        .setText(R.id.tvOpen, if (item.buyStatus == -1) "免费开通" else "优惠开通")
    PhotoLoader.load(vipRightAdapter.context, helper.getView<ImageView>(R.id.ivLogo), item.picUrl, isCircle = true)
  }
}
