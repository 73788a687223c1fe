/*
 * Keeps the full-screen title bar in step with the player controls, so the bar shows only while
 * the controls are visible.
 */
package com.xc.mall.ui.live.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.google.android.exoplayer2.ui.PlayerControlView
import com.xc.mall.R

internal class ControlVisibilityListener(private val activity: CourseLivingActivity) :
    PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        // The bar is looked up on every change, and any visibility other than VISIBLE (INVISIBLE
        // or GONE) hides it.
        activity.findViewById<ConstraintLayout>(R.id.clTitleFull)
            .setVisibleByBoolean(visibility == View.VISIBLE)
    }
}
