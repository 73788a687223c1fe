/*
 * Timer observer that shows a push notification as a message dialog on the current top activity
 * once its delay fires, with the confirm button wired to NotifyClickListener. If no activity is on
 * top, nothing is shown. Errors are ignored.
 */
package com.xc.mall.push

import app.ui.common.ActivityStack
import com.tencent.android.tpush.XGPushShowedResult
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.dialog.MessageDialog

class NotifyShowCallback(val result: XGPushShowedResult) : ToastObserver<Long>() {
    override fun onNext(t: Long) {
        super.onNext(t)

        ActivityStack.getTopActivity()?.let { x ->
            MessageDialog(x,
                result.title,
                result.content,
                confirmTxt = "查看",
                confirmAction = NotifyClickListener(x, this)).show()
        }
    }


    override fun onError(e: Throwable) {
    }
}
