/*
 * Click listener that opens the audio activity's document dialog whichever view was tapped, since
 * the view argument is ignored.
 */
package com.xc.mall.ui.course.activity

import android.view.View

internal class CoursePlayingAudioClickListener(val activity: CoursePlayingAudioActivity):
    View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showDocDialog()
    }
}
