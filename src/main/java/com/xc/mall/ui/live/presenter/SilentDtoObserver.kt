package com.xc.mall.ui.live.presenter

import com.xc.mall.data.response.BaseObserver
import com.xc.xclib.dto.BaseDTO

/**
 * Used where no loading indicator was shown, so hiding does nothing.
 */
class SilentDtoObserver : BaseObserver<BaseDTO>() {
    override fun hideLoading() {
        // No loading indicator is shown for this request.
    }

}
