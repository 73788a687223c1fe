/*
 * Connects the audio seek bar to playback. Touching the bar stops the presenter's counter, and
 * releasing it seeks to the bar's progress.
 */
package com.xc.mall.ui.course.activity

import android.widget.SeekBar

class CoursePlayingAudioSeekBarListener(val activity: CoursePlayingAudioActivity):
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
        activity.presenter.stopCountable()
    }

    /**
     * Changes made while dragging are ignored and only the release seeks. A null bar or a null
     * transportControls skips the seek.
     */
    override fun onStopTrackingTouch(bar: SeekBar?) {
        if (bar != null) {
            bar.progress
            activity.transportControls?.seekTo(bar.progress.toLong())
        }
    }
}
