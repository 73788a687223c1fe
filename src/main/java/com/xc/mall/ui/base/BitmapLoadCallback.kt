/*
 * Receives a loaded thumbnail (null on failure), hides the wait indicator, stores the bitmap on
 * the host's player state if there is one, then calls host.share().
 */
package com.xc.mall.ui.base

import android.graphics.Bitmap
import com.xc.mall.util.ValueCallback2

class BitmapLoadCallback(private val host: BaseXCActivity<*>) : ValueCallback2<Bitmap> {

    override fun accept(bitmap: Bitmap?) {
        host.hideWait()
        host.getPlayerState()?.thumbnail = bitmap
        host.share()
    }
}
