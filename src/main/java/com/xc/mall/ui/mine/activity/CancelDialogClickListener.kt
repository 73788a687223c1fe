/*
 * Dismisses the profile screen's gender dialog, doing nothing when none is set.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class CancelDialogClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.genderDialog?.dismiss()
    }
}
