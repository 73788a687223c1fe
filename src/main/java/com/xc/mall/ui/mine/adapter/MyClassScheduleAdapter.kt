/*
 * Shows AtyFormVo rows in item_my_class_schedule, bound by ScheduleItemConverter. The rating view
 * is shown or hidden by the fromMine flag.
 */
package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo

/**
 * Rows of 我的课程表, bound by ScheduleItemConverter.
 */
class MyClassScheduleAdapter(list: List<AtyFormVo>) : BaseQuickAdapter<AtyFormVo, BaseViewHolder>(R.layout.item_my_class_schedule, list) {
    /** Rows shown outside 我的课程表 offer no rating. */
    private var fromMine = true

    /**
     * The flag is read only in convert, so rows that are already bound keep their old state until
     * they are bound again.
     */
    fun setFromMine(fromMine: Boolean) {
        this.fromMine = fromMine
    }

    override fun convert(helper: BaseViewHolder, item: AtyFormVo) {
        ScheduleItemConverter(this)(helper, item)
        // This runs after the converter, so it decides tvComment's visibility: true shows it and
        // false hides it.
        helper.setGone(R.id.tvComment, fromMine)
    }
}
