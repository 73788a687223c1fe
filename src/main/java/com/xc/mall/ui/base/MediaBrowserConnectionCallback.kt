/*
 * Forwards the browser's onConnected to the activity, which then builds its media controller from
 * the session token.
 */
package com.xc.mall.ui.base

import android.support.v4.media.MediaBrowserCompat

class MediaBrowserConnectionCallback(private val activity: BaseMediaActivity<*>) : MediaBrowserCompat.ConnectionCallback() {
    override fun onConnected() {
        super.onConnected()
        activity.onBrowserConnected()
    }
}
