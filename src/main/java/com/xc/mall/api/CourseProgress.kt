/*
 * Fire-and-forget progress senders: each call builds a request, passes it through
 * BaseDtoTransformer and subscribes its own observer, returning nothing.
 */
package com.xc.mall.api

import com.xc.mall.data.response.BaseDtoTransformer
import user.session.UserSession

fun updateCourseProcess(audioId: Long, courseId: Long, time: Long) {
    // Skip when there is no logged-in user.
    if (UserSession.token == null) {
        return
    }
    OnlineCourseApi.getApi().updateCourseProcess(audioId, courseId, time)
        .compose(BaseDtoTransformer())
        .subscribe(CourseProcessErrorSubscriber())
}

/**
 * Unlike updateCourseProcess, this sends even when no user token is set.
 */
fun reportProgress(id: Long, time: Int) {
    LiveApi.getApi().reportProgress(id, time)
        .compose(BaseDtoTransformer())
        .subscribe(ProgressReportSubscriber())
}
