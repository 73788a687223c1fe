/*
 * Opens the goods search screen with the activity transition animation turned off.
 */
package com.xc.mall.ui.home

import android.view.View

class VendorSearchClickListener(private val activity: VendorHomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        SearchGoodActivity.start(activity)
        activity.overridePendingTransition(0, 0)
    }
}
