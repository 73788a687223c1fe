/*
 * Function object that passes the clicked view unchanged to the audio activity's shared onClick
 * handler.
 */
package com.xc.mall.ui.course.activity

import android.view.View

internal class CoursePlayingAudioClickFunctionC(val activity: CoursePlayingAudioActivity):
    (View) -> Unit {

    override fun invoke(p1: View) {
        activity.onClick(p1)
    }
}
