/*
 * Fills one row of the selectable coupon list. The row gets price, name, validity, introduction
 * and a chosen mark for the coupon whose id equals the adapter's selectId. selectId is read on
 * every bind, so a changed selection appears only after rows are re-bound. Unlike
 * CouponItemBinder, the validity line is never hidden here.
 */
package com.xc.mall.ui.coupon.adapter

import android.widget.TextView
import app.ui.common.TimeUtil
import app.ui.common.getValue as getTextValue
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.util.AppUtils

internal class CouponSelectBinder(private val adapter: CouponListAdapter) {
    fun bindItem(helper: BaseViewHolder, item: CouponVo) {
        helper.setText(R.id.tvPrice, AppUtils.formatLongPrice(item.value.toLong(), false))
                .setText(R.id.tvTitle, item.name)
                .setText(R.id.tvValid, "有效期：" + when (item.isTimeLimitNew) {
                    0 -> {
                        "永久"
                    }
                    1 -> {
                        TimeUtil.formatTime(item.useStartTime, TimeUtil.getDatePattern()) + "-" + TimeUtil.formatTime(item.expiresTime, TimeUtil.getDatePattern())
                    }
                    else -> {
                        TimeUtil.formatTime(item.expiresTime, TimeUtil.getDatePattern())
                    }
                })
                .setText(R.id.tvIntroduction, item.useDesc)
                .setGone(R.id.tvIntroduction, item.visible)
                .setGone(R.id.ivChosen, adapter.selectId > 0 && adapter.selectId == item.id)
                .addOnClickListener(R.id.ivIntro)

        val tvPrice: TextView = helper.getView(R.id.tvPrice)
        // Prices longer than 4 characters, such as "12.50", drop from 30f to 20f so they fit.
        if (tvPrice.getTextValue().length > 4) {
            tvPrice.textSize = 20f
        } else {
            tvPrice.textSize = 30f
        }
    }
}
