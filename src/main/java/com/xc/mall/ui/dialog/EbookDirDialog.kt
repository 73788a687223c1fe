/*
 * Builds a bottom-anchored chapter-list dialog once in init, with width ratio 1 and height ratio
 * 0.56. It has a close button and a vertical RecyclerView that starts with no adapter.
 * showChapters opens the dialog, attaches the caller's adapter and passes on the listen flag of
 * the book captured at construction. It then refreshes the list.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.course.adapter.CourseEbookChapterAdapter

class EbookDirDialog(private val context: Context) {

    var dialog: Dialog? = null
        private set
    /**
     * Read from MediaManager only once, when the dialog is built, so a later change of book is not
     * reflected here.
     */
    private val currentBook: NewGood? = MediaManager.getSpecialGood()

    init {
        dialog = CommonDialog(R.layout.dialog_course_ebook_dir,
                widthRatio = 1f,
                heightRatio = 0.56f,
                gravityBottom = true
        ).createDialog(context)
        dialog?.run {
            findViewById<View>(R.id.btnClose)!!.setOnClickListener(EbookDirCloseListener(this@EbookDirDialog))
            findViewById<RecyclerView>(R.id.rcvContent)!!.apply {
                layoutManager = LinearLayoutManager(this@run.context)
            }
        }
    }

    fun showChapters(adapter: CourseEbookChapterAdapter) {
        dialog?.run {
            show()
        }
        dialog?.run {
            findViewById<RecyclerView>(R.id.rcvContent)?.adapter = adapter
        }
        // The flag is null when no book was captured.
        adapter.setListen(currentBook?.isListen)
        adapter.notifyDataSetChanged()
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
