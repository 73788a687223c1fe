/*
 * Opens the date picker for the end date by passing 1 to showDatePicker.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class MyInvitationEndDateClickListener(private val activity: MyInvitationActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.showDatePicker(1)
    }
}
