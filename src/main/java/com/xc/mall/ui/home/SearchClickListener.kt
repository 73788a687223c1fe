/*
 * A tap opens the good search screen, and 0, 0 right after the start drops the transition
 * animation.
 */
package com.xc.mall.ui.home

import android.app.Activity
import android.view.View

class SearchClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SearchGoodActivity.start(activity)
        activity.overridePendingTransition(0, 0)
    }
}
