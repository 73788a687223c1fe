/*
 * Opens the date picker for the start date by passing 0 to showDatePicker.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class MyInvitationStartDateClickListener(private val activity: MyInvitationActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.showDatePicker(0)
    }
}
