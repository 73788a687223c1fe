/*
 * Lists ebook goods. Each bound row is passed to one EbookBinder, made once with this adapter so
 * it can reach it while filling the row.
 */
package com.xc.mall.ui.course.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo

class EbookAdapter(data: List<GoodVo>) : BaseQuickAdapter<GoodVo, BaseViewHolder>(R.layout.item_ebook, data) {
    private val binder = EbookBinder(this)

    override fun convert(helper: BaseViewHolder, item: GoodVo) {
        binder(helper, item)
    }
}
