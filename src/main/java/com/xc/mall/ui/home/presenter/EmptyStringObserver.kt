package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.BaseObserver

/**
 * Subscribes only for the call's effect; errors fall to BaseObserver.
 */
class EmptyStringObserver : BaseObserver<String>() {
    override fun onNext(t: String) {
        // result is not used
    }
}
