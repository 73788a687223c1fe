/*
 * Saves the wheel's selected row as selectedPos, falling back to 0 when no wheel was given. It
 * then applies the choice through onItemPos and closes the choice dialog.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.aigestudio.wheelpicker.WheelPicker

class MyInvitationWheelConfirmClickListener(private val wheel: WheelPicker?, private val activity: MyInvitationActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        activity.selectedPos = wheel?.currentItemPosition ?: 0
        activity.onItemPos()
        activity.choiceDialog?.dismiss()
    }
}
