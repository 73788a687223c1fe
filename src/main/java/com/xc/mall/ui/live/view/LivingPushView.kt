package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.ui.base.view.WaitableView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The host's push screen: the live, its messages (history and live ones), the viewer count, the
 * status changes it asked for, and the once-a-tick clock.
 */
interface LivingPushView : WaitableView {
    fun onGetCourseLive(course: CourseLive)
    fun onLiveComment(liveComment: LivingComment)
    fun onCommentRemove(id: Long)
    fun onLineCount(count: Int)
    fun onListComing(comments: MutableList<LivingComment>)
    fun handleEmpty()
    fun handleApiError(e: ApiException)
    fun handleNetError(e: ApiMessageException)
    fun onChangeStatus(status: Int, operate: Int)
    fun onChangeError(e: Throwable, status: Int, operate: Int)
    fun onCountTime()

    fun show() = showWait()
}
