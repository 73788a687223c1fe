/*
 * Dismisses the choice dialog; a null dialog is simply skipped.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class MyInvitationDialogDismissClickListener(private val activity: MyInvitationActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.choiceDialog?.dismiss()
    }
}
