/*
 * On click, hides the audio activity's document first and then shows its list dialog, in that
 * order.
 */
package com.xc.mall.ui.course.activity

import android.view.View

internal class CoursePlayingAudioStopListener(val activity: CoursePlayingAudioActivity):
    View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showDoc(false)
        activity.showListDialog()
    }
}
