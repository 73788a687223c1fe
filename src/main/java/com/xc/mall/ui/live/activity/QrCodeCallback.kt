/*
 * Receives the presenter's bitmap, hides the wait indicator, stores the bitmap as the share
 * thumbnail, then starts the share.
 */
package com.xc.mall.ui.live.activity

import android.graphics.Bitmap
import com.xc.mall.util.ValueCallback2

class QrCodeCallback(private val activity: LivingTodoActivity) : ValueCallback2<Bitmap> {
    override fun accept(t: Bitmap?) {
        activity.hideWait()
        activity.playerState?.thumbnail = t

        activity.share()
    }
}
