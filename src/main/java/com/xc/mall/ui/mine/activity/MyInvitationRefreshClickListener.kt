/*
 * Opens the choice dialog through showChoiceDialog; no search runs on this click.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class MyInvitationRefreshClickListener(private val activity: MyInvitationActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.showChoiceDialog()
    }
}
