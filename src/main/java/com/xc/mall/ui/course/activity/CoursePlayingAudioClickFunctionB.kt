/*
 * Function object that passes each clicked view on to CoursePlayingAudioActivity.onClick, so it
 * fits ClickListenerDelegate.
 */
package com.xc.mall.ui.course.activity

import android.view.View

internal class CoursePlayingAudioClickFunctionB(val activity: CoursePlayingAudioActivity):
    (View) -> Unit {

    override fun invoke(p1: View) {
        activity.onClick(p1)
    }
}
