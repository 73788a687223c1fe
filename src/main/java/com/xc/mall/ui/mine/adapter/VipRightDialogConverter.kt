/*
 * Binds a VIP right item in the selection dialog list: the name, a checkbox state and the circular
 * logo, loaded with the adapter's context.
 */
package com.xc.mall.ui.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem
import com.xc.xclib.photo.PhotoLoader

internal class VipRightDialogConverter(private val vipRightDialogAdapter: VipRightPackageDialogAdapter) :
    (BaseViewHolder, VipRightItem) -> Unit {

  override fun invoke(helper: BaseViewHolder, item: VipRightItem) {
    val opened = item.buyStatus == 1

    // The checkbox is set from isSelected on every bind, so a recycled row cannot keep a previous
    // item's check.
    helper
        .setText(R.id.tvName, item.name)
        .setChecked(R.id.cb, item.isSelected)
    PhotoLoader.load(vipRightDialogAdapter.context, helper.getView<ImageView>(R.id.ivLogo), item.picUrl, isCircle = true)
  }
}
