/*
 * Confirms a picked date. It closes the date dialog, formats the wheel's date with TimeUtil's date
 * pattern, and writes it to the start view when dateFlag is 0, or to the end view otherwise.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.TextView
import app.ui.common.TimeUtil
import com.aigestudio.wheelpicker.widgets.WheelDatePicker

class MyInvitationDatePickConfirmClickListener(
    private val wheel: WheelDatePicker,
    private val startView: TextView,
    private val endView: TextView,
    private val activity: MyInvitationActivity
): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.dateDialog?.dismiss()
        val date = wheel.getCurrentDate()
        val time = TimeUtil.formatTime(date.time, TimeUtil.getDatePattern())
        // The start and end date listeners open the picker with 0 and 1 respectively.
        if(activity.dateFlag == 0) {
            startView.text = time
        } else {
            endView.text = time
        }
    }
}
