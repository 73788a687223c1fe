/*
 * Function object that routes a clicked view to CoursePlayingAudioActivity.onClick, which makes it
 * usable as a (View) -> Unit.
 */
package com.xc.mall.ui.course.activity

import android.view.View

internal class CoursePlayingAudioClickFunctionE(val activity: CoursePlayingAudioActivity):
    (View) -> Unit {

    override fun invoke(p1: View) {
        activity.onClick(p1)
    }
}
