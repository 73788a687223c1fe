/*
 * Reports the wheel's selected gender to the profile screen, then dismisses the gender dialog.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import com.xc.mall.bean.custome.GenderEnum

class GenderPickClickListener(private val picker: WheelPicker?, private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no picker, position 0 is used.
        activity.onGenderSelected(GenderEnum.getInstance(picker?.currentItemPosition ?: 0))
        activity.genderDialog?.dismiss()
    }
}
