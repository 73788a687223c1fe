/*
 * Shows the profile screen's gender dialog when the view is clicked.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class InfoManageClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showGenderDialog()
    }
}
