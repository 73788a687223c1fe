package com.xc.mall.ui.live.activity

import android.view.View

/** Opens the screen that creates a new live. */
internal class CreateClickListener(private val activity: LivingGoodListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.hasJump) return
        activity.hasJump = true
        CreateLiveGoodActivity.start(activity)
    }
}
