/*
 * Opens the home screen through UrlRouter.openHome, passing 0, when clicked.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.util.UrlRouter

class ClassScheduleTipClickListener(private val activity: MyClassScheduleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        UrlRouter.openHome(activity, 0)
    }
}
