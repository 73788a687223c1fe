/*
 * Lists goods ratings. Each bound row is passed to one RateInfoBinder, made once with this adapter
 * so it can reach it while filling the row.
 */
package com.xc.mall.ui.course.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodRate

class RateInfoAdapter(data: List<GoodRate>) : BaseQuickAdapter<GoodRate, BaseViewHolder>(R.layout.item_rate_info, data) {
    private val binder = RateInfoBinder(this)

    override fun convert(helper: BaseViewHolder, item: GoodRate) {
        binder(helper, item)
    }
}
