/*
 * Bottom sheet listing the audio lessons of the course that MediaManager holds as current. The
 * constructor builds the dialog, wires the close button and sets up a vertical list. showCourses
 * then shows the dialog, attaches the caller's adapter and passes the title to setPlayingId. The
 * course is read once at construction, so the lesson count reflects that moment and not later
 * course changes.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.course.adapter.CourseAudioAdapter

class CoursePlaylistDialog(private val context: Context) {
    private val course: NewGood? = MediaManager.instance.currentCourse
    private val dialog =
        CommonDialog(
            R.layout.dialog_playing_course_list,
            widthRatio = 1.0f,
            heightRatio = 0.56f,
            gravityBottom = true
        ).createDialog(context)

    init {
        // The layout must contain btnClose; the !! throws otherwise.
        dialog.findViewById<View>(R.id.btnClose)!!.setOnClickListener(
            CourseCloseListener(this@CoursePlaylistDialog)
        )
        // The count falls back to 0 when there is no current course or it has no count.
        dialog.findViewById<TextView>(R.id.tvCourseNum)?.text = "共${course?.audioCount ?: 0}节课"
        val recycleView = dialog.findViewById<RecyclerView>(R.id.rcvContent)!!
        recycleView.layoutManager = LinearLayoutManager(dialog.context)

    }

    fun showCourses(
        title: String?,
        adapter: CourseAudioAdapter
    ) {
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvCourseNum)?.text = "共${course?.audioCount ?: 0}节课"
        dialog.findViewById<RecyclerView>(R.id.rcvContent)?.adapter = adapter
        adapter.setPlayingId(title)
        // Redraws every row so the new playing id shows even if this adapter was attached before.
        adapter.notifyDataSetChanged()
    }

    fun getDialog(): Dialog {
        return dialog
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun dismiss() = dialog.dismiss()
}
