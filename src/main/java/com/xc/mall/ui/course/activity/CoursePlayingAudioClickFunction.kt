/*
 * Function object that forwards each clicked view to the audio activity's onClick, for places that
 * expect a (View) -> Unit.
 */
package com.xc.mall.ui.course.activity

import android.view.View

internal class CoursePlayingAudioClickFunction(val activity: CoursePlayingAudioActivity):
    (View) -> Unit {

    override fun invoke(p1: View) {
        activity.onClick(p1)
    }
}
