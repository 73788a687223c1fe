package com.xc.mall.ui.mine.activity

import android.view.View

class InfoItemClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view is not passed on to showLocDialog.
        activity.showLocDialog()
    }
}
