/*
 * Handles taps on the chapter list of an OnlineVideoFragment. It finds the chapter at the tapped
 * position and passes the good, that chapter and a ChapterClickAction for the tapped view to
 * ifNotNull.
 */
package com.xc.mall.course.click

import android.view.View
import app.ui.common.combine as ifNotNull
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 目录 Item 点击监听
 * */
internal class ChapterItemClickListener(val fragment: OnlineVideoFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val chapter = fragment.good?.courseChapterList?.get(position)
        ifNotNull(fragment.good, chapter, ChapterClickAction(this, view))
    }
}
