/*
 * Fills a class-schedule row from an AtyFormVo and loads its logo. The sign-code and comment views
 * are registered as child click targets, so taps on them go to the adapter's item-child click
 * listener rather than the row click.
 */
package com.xc.mall.ui.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.xclib.photo.PhotoLoader

internal class ScheduleItemConverter(private val scheduleAdapter: MyClassScheduleAdapter) :
    (BaseViewHolder, AtyFormVo) -> Unit {

  override fun invoke(helper: BaseViewHolder, item: AtyFormVo) {
    helper
        .setText(R.id.tvTitle, item.productName)
        .setText(R.id.tvInfo, item.courseDesc)
        .setText(R.id.tvTime, item.studyTimeDesc)
        .addOnClickListener(R.id.tvSignCode)
        .addOnClickListener(R.id.tvComment)

    PhotoLoader.load(scheduleAdapter.context, helper.getView<ImageView>(R.id.ivLogo), item.img, 3)
  }
}
