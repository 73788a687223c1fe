/*
 * Observer for File results whose empty onError drops failures silently.
 */
package com.xc.mall.ui.common.presenter

import com.xc.mall.data.response.BaseObserver as RequiredDataObserver
import java.io.File

class IgnoreErrorObserver : RequiredDataObserver<File>() {

    override fun onError(e: Throwable) {
    }
}
