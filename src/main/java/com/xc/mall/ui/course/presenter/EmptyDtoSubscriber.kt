/*
 * Observes requests whose result is not used: success and every error are silently ignored.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class EmptyDtoSubscriber : ToastObserver<BaseDTO>() {

    override fun onSuccess(t: BaseDTO) {
        // do nothing
    }

    override fun onError(e: Throwable) {
        // do nothing
    }

}
