/*
 * Handles the back button on the live course screen: it first leaves full screen, and only from
 * the window layout does it close the activity.
 */
package com.xc.mall.ui.live.activity

import android.view.View

internal class BackClickListener(private val activity: CourseLivingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isFullScreenOf()) {
            activity.runFull2Window()
        } else {
            activity.finish()
        }
    }
}
