/*
 * Handles taps in the audio activity's list dialog. It takes the tapped CourseAudioVo from the
 * current good, passes both with a CoursePlayingAudioPurchaseFunction to checkCourseAccess, and
 * then closes the dialog.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import app.ui.common.combine as checkCourseAccess
import com.chad.library.adapter.base.BaseQuickAdapter

internal class CoursePlayingAudioItemClickListener(val activity: CoursePlayingAudioActivity):
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null good or a null list gives null, and a position past the end of the list throws.
        val courseVo = activity.good?.courseAudioVoList?.get(position)
        checkCourseAccess(activity.good, courseVo, CoursePlayingAudioPurchaseFunction(this))
        // The dialog is dismissed after the access check is handed off, whatever that check leads
        // to.
        activity.listDialog?.dismiss()
    }
}
