/*
 * Handles a tap in the e-book chapter dialog: the dialog always closes first, and then the reader
 * may switch to the tapped chapter's id.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ReadEBookChapterClickListener(val activity: ReadEBookActivity):
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        activity.chapterDialog?.dismiss()
        // Only positions 1 to size - 1 switch chapters. With 5 entries, taps on 1 to 4 change
        // chapter, while 0 only closes the dialog.
        if (position in 1 until activity.chapterAdapter.data.size) {
            val chapterId = activity.chapterAdapter.data[position].id
            activity.changeChapter(chapterId)
        }
    }
}
