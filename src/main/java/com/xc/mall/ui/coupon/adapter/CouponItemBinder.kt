/*
 * Fills one coupon row from a CouponVo: price, name, validity text, status and an introduction
 * whose visibility follows the item's visible flag. It registers ivIntro as a child-click target
 * and picks the price font size from the length of the formatted price.
 */
package com.xc.mall.ui.coupon.adapter

import android.widget.TextView
import app.ui.common.TimeUtil
import app.ui.common.getValue as getTextValue
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.util.AppUtils

internal object CouponItemBinder {
    fun bindItem(helper: BaseViewHolder, item: CouponVo) {
        // The price is converted with toLong before it is formatted.
        helper.setText(R.id.tvPrice, AppUtils.formatLongPrice(item.value.toLong(), false))
                .setText(R.id.tvTitle, item.name)
                .setGone(R.id.tvValid, item.isTimeLimitNew != 0)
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
                .setText(R.id.tvStatus, item.statusDesc)
                .setGone(R.id.tvIntroduction, item.visible)
                .setText(R.id.tvIntroduction, item.useDesc)
                .addOnClickListener(R.id.ivIntro)


        val tvPrice: TextView = helper.getView(R.id.tvPrice)
        // Long prices get the smaller font. For example, "12.50" has 5 characters and gets 20f,
        // while "9.9" gets 30f.
        if (tvPrice.getTextValue().length > 4) {
            tvPrice.textSize = 20f
        } else {
            tvPrice.textSize = 30f
        }
    }

}
