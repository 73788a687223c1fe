/*
 * Asks the activity's presenter to build a QR bitmap for the activity's link, sized to the
 * ivQrCode view's width at the moment the runnable executes.
 */
package com.xc.mall.ui.order

import android.widget.ImageView
import com.xc.mall.R

internal class InviteQrRunnable(private val activity: InviteAtyApplyActivity) : Runnable {
    override fun run() {
        activity.presenterOf.createBitmap(activity.link, activity.findViewById<ImageView>(R.id.ivQrCode).width)
    }
}
