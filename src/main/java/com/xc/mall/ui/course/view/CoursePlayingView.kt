package com.xc.mall.ui.course.view

import com.xc.mall.ui.base.view.WaitableView

/**
 * The video player; dismissWait runs on every playback tick.
 */
interface CoursePlayingView : WaitableView
