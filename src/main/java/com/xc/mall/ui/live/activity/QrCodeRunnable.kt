/*
 * When the posted runnable runs, asks the presenter to build a bitmap from shareUrl at ivCode's
 * current width.
 */
package com.xc.mall.ui.live.activity

import kotlinx.android.synthetic.main.activity_living_todo.*

internal class QrCodeRunnable(private val activity: LivingTodoActivity) : Runnable {
    override fun run() {
        activity.presenter.createBitmap(activity.shareUrl, activity.ivCode.width)
    }
}
