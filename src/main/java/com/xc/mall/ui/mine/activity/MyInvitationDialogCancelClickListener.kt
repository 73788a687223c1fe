/*
 * Closes the date dialog if one is showing, and leaves both date views as they were.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.TextView

class MyInvitationDialogCancelClickListener(
    private val startView: TextView,
    private val endView: TextView,
    private val activity: MyInvitationActivity
): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.dateDialog?.dismiss()
    }
}
