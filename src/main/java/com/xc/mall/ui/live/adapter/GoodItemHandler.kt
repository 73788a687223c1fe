package com.xc.mall.ui.live.adapter

import android.widget.ImageView
import app.ui.common.TimeUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo
import com.xc.xclib.photo.PhotoLoader

/**
 * One of the host's lives: cover, name, start time, and whether it is still to come (yellow) or
 * has started (gray).
 */
internal class GoodItemHandler(private val adapter: LivingGoodListAdapter) : Function2<BaseViewHolder, GoodVo, Unit> {
    override fun invoke(helper: BaseViewHolder, item: GoodVo) {
        val upcoming = TimeUtil.parseTime(item.courseLiveStartTime) > System.currentTimeMillis()
        helper.setText(R.id.tvTitle, item.name)
            .setText(R.id.tvTime, item.courseLiveStartTime)
            .setText(R.id.tvStatus, if (upcoming) "待开播" else "已开播")
            .setTextColor(R.id.tvStatus, if (upcoming) adapter.colorYellow else adapter.colorGray)
        PhotoLoader.load(helper.itemView.context, helper.getView<ImageView>(R.id.ivLogo), item.picUrl, 3)
    }
}
