/*
 * Function object that forwards every clicked view to the audio activity's onClick, typed as
 * (View) -> Unit.
 */
package com.xc.mall.ui.course.activity

import android.view.View

internal class CoursePlayingAudioClickFunctionD(val activity: CoursePlayingAudioActivity):
    (View) -> Unit {

    override fun invoke(p1: View) {
        activity.onClick(p1)
    }
}
