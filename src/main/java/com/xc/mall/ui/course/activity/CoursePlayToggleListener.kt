package com.xc.mall.ui.course.activity

import android.view.View

/**
 * The full-screen button of the video: into full screen, or back to the window.
 */
internal class CoursePlayToggleListener(private val activity: CoursePlayVideoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.toggleFullScreen()
    }
}
