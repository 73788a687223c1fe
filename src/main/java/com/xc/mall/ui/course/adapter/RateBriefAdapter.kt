/*
 * Lists avatar URL strings. Each bound row is passed to one RateBriefBinder, made once with this
 * adapter so it can reach it while filling the row.
 */
package com.xc.mall.ui.course.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

/**
 * The avatars of the latest raters.
 */
class RateBriefAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rate_brief, data) {
    private val binder = RateBriefBinder(this)

    override fun convert(helper: BaseViewHolder, item: String) {
        binder(helper, item)
    }
}
