package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

/**
 * The pages of an ebook chapter, swiped sideways; the first page also shows the chapter's title
 * in the blank lines left above its text.
 */
class ReadEBookAdapter(data: List<CharSequence>) : BaseQuickAdapter<CharSequence, BaseViewHolder>(R.layout.item_read_ebook, data) {
    private var title: String? = null

    fun title(title: String?) {
        this.title = title
    }

    override fun convert(helper: BaseViewHolder, item: CharSequence) {
        helper.setText(R.id.tvContent, item)
                .setText(R.id.tvChapterTitle, title)
                .setGone(R.id.tvChapterTitle, helper.layoutPosition == 0)
    }
}
