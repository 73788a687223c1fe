/*
 * Observer for course-progress updates whose empty onError skips the parent's error handling.
 */
package com.xc.mall.api

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class CourseProcessErrorSubscriber : ToastObserver<BaseDTO>() {
    override fun onError(e: Throwable) {
        // Errors are ignored here.
    }
}
